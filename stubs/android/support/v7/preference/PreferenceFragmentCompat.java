// Stands in for the support preference library's PreferenceFragmentCompat: the bound screen's
// visible preferences as plain rows in a scrolling list.
package android.support.v7.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceManager preferenceManager;
    /** A screen waits to be bound. */
    public boolean havePrefs;
    /** The list exists. */
    public boolean initDone;
    /** Message 1 binds the screen into the list. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                bind();
            }
        }
    };
    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity());
        // The root key is always null here, where the support class passes the one given in its
        // arguments.
        onCreatePreferences(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        initDone = true;
        if (havePrefs) {
            bind();
        }
        return scroll;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /** The bound screen's preference with the key. */
    public Preference findPreference(CharSequence key) {
        return preferenceManager.preferenceScreen == null ? null : preferenceManager.preferenceScreen.findPreference(key.toString());
    }

    /** Shows a preference's dialog; none here. */
    public void onDisplayPreferenceDialog(Preference preference) {
    }

    public abstract void onCreatePreferences(String rootKey);

    private void bind() {
        list.removeAllViews();
        for (Preference preference : preferenceManager.preferenceScreen.preferences) {
            preference.fragment = this;
            // A visibility change rebuilds every row; rows are plain views in a ScrollView, not a
            // recycled list as in the support class.
            preference.listener = changed -> bind();
            preference.holder = null;
            if (preference.visible) {
                View row = preference.row(list);
                row.setOnClickListener(view -> preference.click());
                list.addView(row);
                preference.holder = new PreferenceViewHolder(row);
                preference.onBindViewHolder(preference.holder);
            }
        }
    }
}
