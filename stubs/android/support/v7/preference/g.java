// Stands in for the support preference library's PreferenceFragmentCompat (obfuscated as g): the
// bound screen's visible preferences as plain rows in a scrolling list.
package android.support.v7.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class g extends h {
    public j a_4;
    /** A screen waits to be bound. */
    public boolean b_3;
    /** The list exists. */
    public boolean c_3;
    /** Message 1 binds the screen into the list. */
    public final Handler e = new Handler(Looper.getMainLooper()) {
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
        a_4 = new j(getActivity());
        a((String) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        c_3 = true;
        if (b_3) {
            bind();
        }
        return scroll;
    }

    public j a() {
        return a_4;
    }

    /** The bound screen's preference with the key. */
    public Preference a(CharSequence key) {
        return a_4.c == null ? null : a_4.c.c(key.toString());
    }

    /** Shows a preference's dialog; none here. */
    public void b(Preference preference) {
    }

    public abstract void a(String rootKey);

    private void bind() {
        list.removeAllViews();
        for (Preference preference : a_4.c.preferences) {
            preference.fragment = this;
            preference.y = changed -> bind();
            preference.holder = null;
            if (preference.v) {
                View row = preference.row(list);
                row.setOnClickListener(view -> preference.click());
                list.addView(row);
                preference.holder = new l(row);
                preference.a(preference.holder);
            }
        }
    }
}
