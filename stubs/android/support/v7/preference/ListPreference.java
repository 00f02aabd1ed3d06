// Stands in for the support preference library's ListPreference: a value out of entryValues, chosen
// in the dialog that the fragment shows.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.entries, android.R.attr.entryValues});
        entries = values.getTextArray(0);
        entryValues = values.getTextArray(1);
        values.recycle();
        value = preferences.getString(key, defaultValue);
    }

    /** The value's index in entryValues, -1 when absent. */
    public int findIndexOfValue(String value) {
        for (int index = 0; entryValues != null && index < entryValues.length; index++) {
            if (entryValues[index].toString().equals(value)) {
                return index;
            }
        }
        return -1;
    }

    /** Sets and stores the value. */
    public void setValue(String value) {
        // Always stores and rebinds, even for the current value, where the support class skips an
        // unchanged value.
        this.value = value;
        preferences.edit().putString(key, value).apply();
        changed();
    }

    /** Whether it takes a new value now: no listener can refuse one here, so while enabled. */
    public boolean callChangeListener() {
        return enabled;
    }

    @Override
    protected void onClick() {
        fragment.onDisplayPreferenceDialog(this);
    }
}
