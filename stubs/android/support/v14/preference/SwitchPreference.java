// Stands in for the support preference library's SwitchPreference.
package android.support.v14.preference;

import android.content.Context;
import android.support.v7.preference.TwoStatePreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * Makes a framework Switch in code, where the library inflates one from a layout.
 */
public class SwitchPreference extends TwoStatePreference {
    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View widget(Context context) {
        return new Switch(context);
    }
}
