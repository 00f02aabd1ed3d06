package jp.gr.java_conf.soboku.swipeupandlock.ui.view;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * The overridden onClick() is empty, so any checked state shown must be set from code.
 */
public class UnresponsiveCheckBoxPreference extends CheckBoxPreference {
    public UnresponsiveCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Does nothing, so the check box is not toggled by the user.
    @Override
    protected final void onClick() {}
}
