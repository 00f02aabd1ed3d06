package jp.gr.java_conf.soboku.swipeupandlock.ui;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.g;
import android.support.v7.preference.j;
import android.text.Html;

import jp.gr.java_conf.soboku.swipeupandlock.R;
import jp.gr.java_conf.soboku.swipeupandlock.ui.util.CustomDeviceAdminReceiver;
import jp.gr.java_conf.soboku.swipeupandlock.ui.view.AdminAlertDialogFragment;
import jp.gr.java_conf.soboku.swipeupandlock.ui.view.VibrationPatternDialogFragment;

/**
 * Preference screen for the lock method, device admin, assistant and vibration settings.
 */
public final class SettingsFragment extends g implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final int requestCodeDeviceAdmin = 1;
    private final int requestCodeWriteSettings = 2;
    ComponentName adminComponent;
    DevicePolicyManager devicePolicyManager;
    private SharedPreferences preferences;

    /**
     * Below API 23 there is no assistant setting to read, so this always reports true there.
     */
    private boolean isAssistantSetToThisApp() {
        if (Build.VERSION.SDK_INT >= 23) {
            String assistantApp = Settings.Secure.getString(getActivity().getContentResolver(), "assistant");
            if (assistantApp != null) {
                // Substring match against the package name; a missing setting counts as not set.
                return assistantApp.contains("jp.gr.java_conf.soboku.swipeupandlock");
            }
            return false;
        }
        return true;
    }

    private void updateAssistAppPreference() {
        if (Build.VERSION.SDK_INT >= 23) {
            CheckBoxPreference pref = (CheckBoxPreference) a((CharSequence) "assist_app");
            // On API 23+ the checkbox only mirrors the real assistant setting.
            if (isAssistantSetToThisApp()) {
                pref.a(Html.fromHtml(getResources().getString(R.string.pref_assist_app_summary_ok)));
                pref.f(true);
                return;
            }
            pref.a(Html.fromHtml(getResources().getString(R.string.pref_assist_app_summary_ng)));
            pref.f(false);
            return;
        }
        // Below API 23 the box is forced on and hidden; v is flipped only once, so repeat calls do
        // nothing more.
        CheckBoxPreference pref = (CheckBoxPreference) a((CharSequence) "assist_app");
        if (pref != null) {
            pref.f(true);
            // Hide the preference on versions without an assistant setting
            if (pref.v) {
                pref.v = false;
                if (pref.y != null) {
                    pref.y.b(pref);
                }
            }
        }
    }

    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.System.canWrite(getActivity());
    }

    /**
     * Shown whenever this app is the assistant but may not write system settings.
     */
    private void showWriteSettingsDialog() {
        new android.support.v7.app.c.a(getActivity())
                .a(Html.fromHtml(getResources().getString(R.string.dialog_write_settings_title)))
                .b(Html.fromHtml(getResources().getString(R.string.dialog_write_settings_title_message)))
                .a(R.string.dialog_write_settings_button_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        SettingsFragment.this.startActivityForResult(
                                new Intent(
                                        "android.settings.action.MANAGE_WRITE_SETTINGS",
                                        Uri.parse("package:" + SettingsFragment.this.getActivity().getPackageName())
                                ),
                                requestCodeWriteSettings
                        );
                    }
                })
                .a(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        // Cancel reports code 2, which onActivityResult ignores, so cancelling
                        // only closes the dialog.
                        SettingsFragment.this.onActivityResult(requestCodeWriteSettings, 0, null);
                    }
                })
                .a()
                .b()
                .show();
    }

    private boolean isDeviceAdminActive() {
        return this.devicePolicyManager.isAdminActive(this.adminComponent);
    }

    private void requestDeviceAdmin() {
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", this.adminComponent);
        startActivity(intent);
    }

    private void removeDeviceAdmin() {
        this.devicePolicyManager.removeActiveAdmin(this.adminComponent);
    }


    @Override
    public final void a(String key) {
        if (this.a_4 == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preference hierarchy and bind the requested root screen
        PreferenceScreen inflatedScreen = this.a_4.a(R.xml.preferences);
        Preference root = inflatedScreen;
        // A null key binds the whole inflated screen; otherwise the key must name a nested
        // PreferenceScreen.
        if (key != null) {
            root = inflatedScreen.c(key);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen screen = (PreferenceScreen) root;
        j manager = this.a_4;
        boolean changed;
        // Only a different screen replaces the current one, and the old one gets m() first.
        if (screen != manager.c) {
            if (manager.c != null) {
                manager.c.m();
            }
            manager.c = screen;
            changed = true;
        } else {
            changed = false;
        }
        if (changed && screen != null) {
            b_3 = true;
            // Message 1 is posted only if none is pending, so repeated binds send a single
            // message.
            if (c_3 && !e.hasMessages(1)) {
                e.obtainMessage(1).sendToTarget();
            }
        }
        // These fields must be set before the update calls at the end, which read them.
        this.preferences = a().j();
        this.adminComponent = new ComponentName(getActivity(), CustomDeviceAdminReceiver.class);
        this.devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        a((CharSequence) "assist_app").m_2 = new Preference.d() {
            @Override
            public final boolean a(Preference preference) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAssistActivity"));
                startActivity(intent);
                // Opening the system assistant picker is the only effect; the checkbox state comes
                // from updateAssistAppPreference.
                return false;
            }
        };

        ((SwitchPreference) a((CharSequence) "switch_deviceadmin")).m_2 = new Preference.d() {
            @Override
            public final boolean a(Preference preference) {
                // Turning the switch on asks for admin, through the warning dialog unless the user
                // chose not to see it again.
                if (((SwitchPreference) preference).n()) {
                    if (SettingsFragment.this.preferences.getBoolean("alert_dialog_admin_not_show_again", false)) {
                        SettingsFragment.this.requestDeviceAdmin();
                    } else {
                        AdminAlertDialogFragment adminAlertDialogFragment = AdminAlertDialogFragment.newInstance(SettingsFragment.this);
                        // The dialog cannot be dismissed by tapping outside or back, so the user
                        // must answer it.
                        adminAlertDialogFragment.c_3 = false;
                        if (adminAlertDialogFragment.f != null) {
                            adminAlertDialogFragment.f.setCancelable(false);
                        }
                        adminAlertDialogFragment.a(SettingsFragment.this.getFragmentManager(), "adminDialog");
                    }
                    return false;
                }
                SettingsFragment.this.removeDeviceAdmin();
                // Turning it off removes the admin and reloads the switch state after 400 ms, not
                // right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SettingsFragment.this.updateDeviceAdminPreference();
                    }
                }, 400);
                return false;
            }
        };
        updateAssistAppPreference();
        updateDeviceAdminPreference();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so changes are heard only while visible.
        a().j().registerOnSharedPreferenceChangeListener(this);
        updateAssistAppPreference();
        updateDeviceAdminPreference();
        // Re-prompts on every resume until the grant is given.
        if (isAssistantSetToThisApp() && !canWriteSettings()) {
            showWriteSettingsDialog();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        a().j().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // -1 is RESULT_OK; admin is requested again only if the switch preference is still
                // on. Any other result removes it.
                if (resultCode == -1) {
                    if (this.preferences.getBoolean("switch_deviceadmin", false)) {
                        requestDeviceAdmin();
                    }
                } else {
                    removeDeviceAdmin();
                }
                updateDeviceAdminPreference();
            default:
        }
    }

    @Override
    public final void b(Preference preference) {
        if (preference instanceof ListPreference) {
            // List preferences open the custom vibration pattern dialog, keyed by the preference
            // key.
            String key = preference.q;
            VibrationPatternDialogFragment vibrationPatternDialogFragment = VibrationPatternDialogFragment.newInstance(key);
            // Lets the dialog reach this fragment through getTargetFragment.
            vibrationPatternDialogFragment.setTargetFragment(this, 0);
            vibrationPatternDialogFragment.a(getFragmentManager(), "Vibrator");
            return;
        }
        super.b(preference);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // 65535 marks an unmatched key. The hashCode switch plus equals behaves like a string
        // switch, with equals guarding against hash collisions.
        char keyIndex = 65535;
        switch (key.hashCode()) {
            case -976661970:
                if (key.equals("switch_deviceadmin")) {
                    // Index 1 has no case below, so admin switch changes need no handling here.
                    keyIndex = 1;
                    break;
                }
                break;
            case -551685515:
                if (key.equals("lock_method")) {
                    keyIndex = 0;
                    break;
                }
                break;
        }
        switch (keyIndex) {
            case 0:
                updateDeviceAdminPreference();
                // Switching to the timeout method may need the write-settings grant, and device
                // admin is no longer needed, so it is removed.
                if (sharedPreferences.getBoolean("lock_method", true)) {
                    if (!(!isAssistantSetToThisApp() || canWriteSettings())) {
                        showWriteSettingsDialog();
                    }
                    if (isDeviceAdminActive()) {
                        removeDeviceAdmin();
                        // The switch state is read again after 400 ms rather than at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                SettingsFragment.this.updateDeviceAdminPreference();
                            }
                        }, 400);
                    }
                }

            default:
        }
    }

    public final void updateDeviceAdminPreference() {
        boolean deviceAdminActive = isDeviceAdminActive();
        SwitchPreference deviceAdminPref = (SwitchPreference) a((CharSequence) "switch_deviceadmin");
        deviceAdminPref.f(deviceAdminActive);
        // The summary shows on when admin is active. Otherwise it shows na while the timeout
        // method is chosen, and off when it is not.
        deviceAdminPref.a(
                Html.fromHtml(
                        getResources().getString(
                                deviceAdminActive ?
                                        R.string.pref_switch_deviceadmin_summary_on :
                                        this.preferences.getBoolean("lock_method", true) ?
                                                R.string.pref_switch_deviceadmin_summary_na :
                                                R.string.pref_switch_deviceadmin_summary_off
                        )));
        // Passes the inverse of lock_method, so the switch gets false while the timeout method is
        // chosen.
        deviceAdminPref.a(!this.preferences.getBoolean("lock_method", true));
    }
}
