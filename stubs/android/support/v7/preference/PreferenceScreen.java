// Stands in for the support preference library's PreferenceScreen: the inflated preferences in order.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceScreen extends Preference {
    final List<Preference> preferences = new ArrayList<>();

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The preference with the key, null when none. */
    public Preference findPreference(String key) {
        for (Preference preference : preferences) {
            // Its own key is never matched; the support class checks it first.
            if (key.equals(preference.key)) {
                return preference;
            }
        }
        return null;
    }

    /** Unbound: its rows are gone. */
    public void onDetached() {
        for (Preference preference : preferences) {
            preference.holder = null;
        }
    }
}
