// Stands in for the support preference library's ListPreference: a value out of entryValues, chosen
// in the dialog that the fragment shows.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    /** The entries. */
    public CharSequence[] g;
    /** The entries' values. */
    public CharSequence[] h;
    /** The value. */
    public String i;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.entries, android.R.attr.entryValues});
        g = values.getTextArray(0);
        h = values.getTextArray(1);
        values.recycle();
        i = preferences.getString(q, defaultValue);
    }

    /** The value's index in h, -1 when absent. */
    public int b(String value) {
        for (int index = 0; h != null && index < h.length; index++) {
            if (h[index].toString().equals(value)) {
                return index;
            }
        }
        return -1;
    }

    /** Sets and stores the value. */
    public void a(String value) {
        i = value;
        preferences.edit().putString(q, value).apply();
        changed();
    }

    /** Whether it takes a new value now. */
    public boolean i() {
        return enabled;
    }

    @Override
    protected void e() {
        fragment.b(this);
    }
}
