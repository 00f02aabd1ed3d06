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
        checked = preferences.getBoolean(q, Boolean.parseBoolean(defaultValue));
    }

    /** Checked. */
    public boolean n() {
        return checked;
    }

    /** Sets and stores the state. */
    public void f(boolean checked) {
        this.checked = checked;
        preferences.edit().putBoolean(q, checked).apply();
        changed();
    }

    @Override
    protected void e() {
        f(!checked);
    }

    @Override
    public void a(l holder) {
        super.a(holder);
        View widget = holder.a(android.R.id.checkbox);
        if (widget != null) {
            ((Checkable) widget).setChecked(checked);
        }
    }
}
