// Stands in for the support preference library's TwoStatePreference: a checked state stored under
// the key.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class TwoStatePreference extends Preference {
    private boolean checked;

    public TwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = preferences.getBoolean(key, Boolean.parseBoolean(defaultValue));
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets and stores the state. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        preferences.edit().putBoolean(key, checked).apply();
        changed();
    }

    @Override
    protected void onClick() {
        // No change listener is consulted first, unlike the support class, which lets it refuse
        // the new state.
        setChecked(!checked);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View widget = holder.findViewById(android.R.id.checkbox);
        if (widget != null) {
            ((Checkable) widget).setChecked(checked);
        }
    }
}
