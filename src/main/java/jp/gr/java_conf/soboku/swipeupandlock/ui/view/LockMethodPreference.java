/*
 * Presents a two-state preference as a pair of radio buttons: smart sleep stands for the checked
 * state and device admin for the unchecked one. Binding attaches one shared listener to both
 * buttons and copies the stored state onto them. A tap then sets the state from the id of the
 * button pressed.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui.view;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.TwoStatePreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import jp.gr.java_conf.soboku.swipeupandlock.R;

public class LockMethodPreference extends TwoStatePreference {
    private RadioButton smartSleepRadio;
    private RadioButton deviceAdminRadio;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Tapping smart sleep sets the state to true and tapping device admin sets it to
            // false, so tapping the already selected button leaves the state unchanged.
            LockMethodPreference.this.setChecked(v.getId() == R.id.radio_smart_sleep);
        }
    };

    public LockMethodPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        smartSleepRadio = (RadioButton) holder.findViewById(R.id.radio_smart_sleep);
        smartSleepRadio.setOnClickListener(clickListener);
        deviceAdminRadio = (RadioButton) holder.findViewById(R.id.radio_device_admin);
        deviceAdminRadio.setOnClickListener(clickListener);
        // Smart sleep follows isChecked() and device admin its negation.
        smartSleepRadio.setChecked(isChecked());
        deviceAdminRadio.setChecked(!isChecked());
    }

    // Keeps both radio buttons in sync with the toggled state.
    @Override
    public final void onClick() {
        // The radio fields are only assigned in onBindViewHolder, so this method depends on
        // binding having happened first.
        super.onClick();
        smartSleepRadio.setChecked(isChecked());
        deviceAdminRadio.setChecked(!isChecked());
    }
}
