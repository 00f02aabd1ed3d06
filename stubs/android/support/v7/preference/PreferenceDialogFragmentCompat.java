// Stands in for the support preference library's PreferenceDialogFragmentCompat: a dialog for the
// target fragment's preference named by the argument "key".
package android.support.v7.preference;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public abstract class PreferenceDialogFragmentCompat extends DialogFragment implements DialogInterface.OnClickListener {
    private Preference preference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = ((PreferenceFragmentCompat) getTargetFragment()).findPreference(getArguments().getString("key"));
    }

    public Preference getPreference() {
        return preference;
    }

    @Override
    public Dialog onCreateDialog() {
        // Only the title is set; the support class also adds OK and a message and calls
        // onDialogClosed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(preference.title);
        onPrepareDialogBuilder(builder);
        return builder.create();
    }

    /** Adds to the dialog; here a Cancel button that reports to onClick. */
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setNegativeButton(this);
    }
}
