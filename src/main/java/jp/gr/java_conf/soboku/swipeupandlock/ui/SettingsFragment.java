/*
 * Builds the preference screen and keeps it in step with live system state: whether this package
 * is the assistant app, whether device admin is active, and whether the app may write system
 * settings. onCreatePreferences inflates the screen, caches the shared preferences, admin
 * component and policy manager, and wires the click listeners. onResume refreshes the displays and
 * listens for preference changes until onPause. Device admin is turned on through the system
 * add-admin screen, sometimes after a warning dialog, and turned off directly with a delayed
 * refresh. The lock_method preference decides whether the admin switch is enabled, and turning it
 * on strips any active admin.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui;

import android.app.Activity;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.text.Html;

import jp.gr.java_conf.soboku.swipeupandlock.R;
import jp.gr.java_conf.soboku.swipeupandlock.ui.util.CustomDeviceAdminReceiver;
import jp.gr.java_conf.soboku.swipeupandlock.ui.view.AdminAlertDialogFragment;
import jp.gr.java_conf.soboku.swipeupandlock.ui.view.VibrationPatternDialogFragment;

public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Matched in onActivityResult, where this result either re-requests or removes admin.
     */
    private final int requestCodeDeviceAdmin = 1;
    /**
     * Used when opening the write-settings screen and by the dialog's negative button.
     */
    private final int requestCodeWriteSettings = 2;
    /**
     * Set in onCreatePreferences, and every admin helper reads this field, so none of them may run
     * before that.
     */
    ComponentName adminComponent;
    DevicePolicyManager devicePolicyManager;
    /**
     * The store the preference screen writes to; it is read for lock_method, switch_deviceadmin
     * and the dialog opt-out flag.
     */
    private SharedPreferences preferences;

    /**
     * Before API 23 there is no assistant setting, so the check reports true. On 23 and up the
     * secure "assistant" value must contain this package name, and a missing value gives false.
     */
    private boolean isAssistantSetToThisApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String assistantApp = Settings.Secure.getString(getActivity().getContentResolver(), "assistant");
            if (assistantApp != null) {
                return assistantApp.contains("jp.gr.java_conf.soboku.swipeupandlock");
            }
            return false;
        }
        return true;
    }

    private void updateAssistAppPreference() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The summary and the checkbox mirror the live setting, not any stored value, so both
            // are rewritten on every call.
            CheckBoxPreference pref = (CheckBoxPreference) findPreference("assist_app");
            if (isAssistantSetToThisApp()) {
                pref.setSummary(Html.fromHtml(getResources().getString(R.string.pref_assist_app_summary_ok)));
                pref.setChecked(true);
                return;
            }
            pref.setSummary(Html.fromHtml(getResources().getString(R.string.pref_assist_app_summary_ng)));
            pref.setChecked(false);
            return;
        }
        // Below API 23 the box is forced on and hidden; visible is flipped only once, so repeat
        // calls do nothing more.
        CheckBoxPreference pref = (CheckBoxPreference) findPreference("assist_app");
        if (pref != null) {
            pref.setChecked(true);
            // Hide the preference on versions without an assistant setting
            if (pref.visible) {
                pref.visible = false;
                // The field is set directly, so the listener is told here and can update the shown
                // list.
                if (pref.listener != null) {
                    pref.listener.onPreferenceVisibilityChange(pref);
                }
            }
        }
    }

    /**
     * API levels below 23 have no runtime write-settings grant, so writing counts as allowed.
     */
    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.System.canWrite(getActivity());
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Positive opens the system
     * write-settings page for this package; negative sends a cancelled result through
     * onActivityResult.
     */
    private void showWriteSettingsDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(Html.fromHtml(getResources().getString(R.string.dialog_write_settings_title)))
                .setMessage(Html.fromHtml(getResources().getString(R.string.dialog_write_settings_title_message)))
                .setPositiveButton(R.string.dialog_write_settings_button_positive, new DialogInterface.OnClickListener() {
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
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        // onActivityResult has no case for this code, so the cancel changes
                        // nothing.
                        SettingsFragment.this.onActivityResult(requestCodeWriteSettings, Activity.RESULT_CANCELED, null);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private boolean isDeviceAdminActive() {
        return this.devicePolicyManager.isAdminActive(this.adminComponent);
    }

    /**
     * The admin screen is started without a request code, so its outcome is only seen when
     * onResume refreshes the switch.
     */
    private void requestDeviceAdmin() {
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", this.adminComponent);
        startActivity(intent);
    }

    /**
     * Callers follow this with a refresh posted 400 ms later, not an immediate one.
     */
    private void removeDeviceAdmin() {
        this.devicePolicyManager.removeActiveAdmin(this.adminComponent);
    }


    @Override
    public final void onCreatePreferences(String key) {
        // preferenceManager is created in super.onCreate, and without it no screen can be
        // inflated.
        if (this.preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preference hierarchy and bind the requested root screen
        PreferenceScreen inflatedScreen = this.preferenceManager.inflateFromResource(R.xml.preferences);
        Preference root = inflatedScreen;
        // A non-null key roots the fragment at a nested screen with that key, and a key naming any
        // other preference type is rejected.
        if (key != null) {
            root = inflatedScreen.findPreference(key);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen screen = (PreferenceScreen) root;
        PreferenceManager manager = this.preferenceManager;
        boolean changed;
        // Only a different screen replaces the current one, and the old one gets onDetached()
        // first.
        if (screen != manager.preferenceScreen) {
            if (manager.preferenceScreen != null) {
                manager.preferenceScreen.onDetached();
            }
            manager.preferenceScreen = screen;
            changed = true;
        } else {
            changed = false;
        }
        // Message 1 is only posted when none is pending, so several screen swaps before the
        // handler runs bind the list once.
        if (changed && screen != null) {
            havePrefs = true;
            if (initDone && !handler.hasMessages(1)) {
                handler.obtainMessage(1).sendToTarget();
            }
        }
        // These three fields must be set before the listeners and the update calls below, which
        // read them.
        this.preferences = getPreferenceManager().getSharedPreferences();
        this.adminComponent = new ComponentName(getActivity(), CustomDeviceAdminReceiver.class);
        this.devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Opens the system assistant chooser; the checkbox is re-synced from the live setting in
        // onResume once the user comes back.
        findPreference("assist_app").onClickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAssistActivity"));
                startActivity(intent);
                return false;
            }
        };

        ((SwitchPreference) findPreference("switch_deviceadmin")).onClickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                if (((SwitchPreference) preference).isChecked()) {
                    // With the opt-out flag set the warning dialog is skipped. Both paths return
                    // false and leave the switch to be corrected by updateDeviceAdminPreference.
                    if (SettingsFragment.this.preferences.getBoolean("alert_dialog_admin_not_show_again", false)) {
                        SettingsFragment.this.requestDeviceAdmin();
                    } else {
                        AdminAlertDialogFragment adminAlertDialogFragment = AdminAlertDialogFragment.newInstance(SettingsFragment.this);
                        // Cancelable is cleared on the fragment and on any dialog it already has,
                        // so back or an outside touch cannot dismiss the warning.
                        adminAlertDialogFragment.cancelable = false;
                        if (adminAlertDialogFragment.dialog != null) {
                            adminAlertDialogFragment.dialog.setCancelable(false);
                        }
                        adminAlertDialogFragment.show(SettingsFragment.this.getFragmentManager(), "adminDialog");
                    }
                    return false;
                }
                SettingsFragment.this.removeDeviceAdmin();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SettingsFragment.this.updateDeviceAdminPreference();
                    }
                }, 400);
                return false;
            }
        };
        // Sets the initial display; onResume repeats both calls each time the screen is shown
        // again.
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
        // Registered only while resumed, paired with the unregister in onPause. Changes made while
        // away are not delivered, and the refresh calls below cover them.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        updateAssistAppPreference();
        updateDeviceAdminPreference();
        // Prompts on every resume while this app is the assistant but lacks write access, for
        // example on API 23 after the user has denied the grant.
        if (isAssistantSetToThisApp() && !canWriteSettings()) {
            showWriteSettingsDialog();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the device admin code has a case, so any other code, write settings included, does
        // nothing.
        switch (requestCode) {
            case requestCodeDeviceAdmin:
                // On RESULT_OK admin is requested again only if the switch preference is still on.
                // Any other result removes it.
                if (resultCode == Activity.RESULT_OK) {
                    if (this.preferences.getBoolean("switch_deviceadmin", false)) {
                        requestDeviceAdmin();
                    }
                } else {
                    removeDeviceAdmin();
                }
                // Runs for every device admin result, so afterwards the switch matches
                // isAdminActive.
                updateDeviceAdminPreference();
            default:
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // Every ListPreference opens the vibration pattern dialog, keyed by the preference key and
        // targeted at this fragment. Other dialog preferences get the default handling.
        if (preference instanceof ListPreference) {
            String key = preference.key;
            VibrationPatternDialogFragment vibrationPatternDialogFragment = VibrationPatternDialogFragment.newInstance(key);
            vibrationPatternDialogFragment.setTargetFragment(this, 0);
            vibrationPatternDialogFragment.show(getFragmentManager(), "Vibrator");
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // 65535 marks no match. The string hash picks a candidate and equals confirms it, so a key
        // with a colliding hash stays unmatched.
        char keyIndex = 65535;
        switch (key.hashCode()) {
            case -976661970:
                if (key.equals("switch_deviceadmin")) {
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
        // Only index 0 (lock_method) has a case. switch_deviceadmin gets index 1 and falls to
        // default, so changes to it trigger nothing here.
        switch (keyIndex) {
            case 0:
                updateDeviceAdminPreference();
                // With lock_method on, admin is not used. The write-settings prompt shows if this
                // app is the assistant without write access, and any active admin is removed,
                // followed by a delayed refresh.
                if (sharedPreferences.getBoolean("lock_method", true)) {
                    // Reads as: this app is the assistant and cannot write settings.
                    if (!(!isAssistantSetToThisApp() || canWriteSettings())) {
                        showWriteSettingsDialog();
                    }
                    if (isDeviceAdminActive()) {
                        removeDeviceAdmin();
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

    /**
     * Derives all three states from live admin status and lock_method, which defaults to true.
     * Active admin shows the on summary, inactive with lock_method on shows the not-applicable
     * summary, and otherwise the off summary is shown. Example: lock_method true and admin
     * inactive give an unchecked, disabled switch with the not-applicable summary, because the
     * switch is enabled only when lock_method is false.
     */
    public final void updateDeviceAdminPreference() {
        boolean deviceAdminActive = isDeviceAdminActive();
        SwitchPreference deviceAdminPref = (SwitchPreference) findPreference("switch_deviceadmin");
        deviceAdminPref.setChecked(deviceAdminActive);
        deviceAdminPref.setSummary(
                Html.fromHtml(
                        getResources().getString(
                                deviceAdminActive ?
                                        R.string.pref_switch_deviceadmin_summary_on :
                                        this.preferences.getBoolean("lock_method", true) ?
                                                R.string.pref_switch_deviceadmin_summary_na :
                                                R.string.pref_switch_deviceadmin_summary_off
                        )));
        deviceAdminPref.setEnabled(!this.preferences.getBoolean("lock_method", true));
    }
}
