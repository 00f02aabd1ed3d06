/*
 * Lets the user pick a vibration pattern for a list preference in a single-choice dialog, playing
 * each pattern once as it is tapped. onCreate copies the preference's entries, entry values and
 * current index. The item listener updates that index, and the OK button stores the matching value
 * through the preference.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;

import jp.gr.java_conf.soboku.swipeupandlock.R;

public final class VibrationPatternDialogFragment extends PreferenceDialogFragmentCompat {
    private int selectedIndex;
    private CharSequence[] entries;
    private CharSequence[] entryValues;

    public static VibrationPatternDialogFragment newInstance(String key) {
        VibrationPatternDialogFragment fragment = new VibrationPatternDialogFragment();
        Bundle b = new Bundle(1);
        // The preference dialog base class looks up its preference by this "key" argument.
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // This array must line up with the entries shown, because the tapped position selects the
        // pattern.
        final String[] patterns = getContext().getResources().getStringArray(R.array.vibration_pattern_values);
        builder.setSingleChoiceItems(entries, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
                // Each pattern is a comma-separated list of durations; play it once as a preview.
                String[] patternStrings = patterns[which].split(",");
                long[] pattern = new long[patternStrings.length];
                for (int i = 0; i < patternStrings.length; i++) {
                    // For example, "0,200,100,200" becomes {0, 200, 100, 200}: a delay, then
                    // alternating on and off times. A non-numeric part throws
                    // NumberFormatException.
                    pattern[i] = Long.parseLong(patternStrings[i]);
                }
                // A repeat index of -1 plays the pattern once without looping.
                vibrator.vibrate(pattern, -1);
            }
        });
        builder.setPositiveButton("OK", this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ListPreference preference = (ListPreference) getPreference();
            // The index is the last one tapped, or the one found in onCreate if nothing was
            // tapped.
            String value = entryValues[selectedIndex].toString();
            if (preference.callChangeListener()) {
                preference.setValue(value);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListPreference listPreference = (ListPreference) getPreference();
        // findIndexOfValue returns -1 when the current value is not among the entry values, so no
        // item is preselected.
        selectedIndex = listPreference.findIndexOfValue(listPreference.value);
        entries = listPreference.entries;
        entryValues = listPreference.entryValues;
    }
}
