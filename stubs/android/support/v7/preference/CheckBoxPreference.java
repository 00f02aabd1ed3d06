// Stands in for the support preference library's CheckBoxPreference.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * Makes a CheckBox in code, where the library inflates one from a layout.
 */
public class CheckBoxPreference extends TwoStatePreference {
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View widget(Context context) {
        return new CheckBox(context);
    }
}
