/*
 * Robolectric tests of the settings screen. Each test opens SettingsActivity, finds
 * SettingsFragment's preference rows by their title text and clicks them. It then reads back
 * checkbox state, summaries, shared preferences, device-admin state, dialogs and started intents.
 * The helpers look views up again on every call, so they never hold a stale row. Every click runs
 * queued main-looper work so that the fragment's reactions are visible before the asserts.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import jp.gr.java_conf.soboku.swipeupandlock.R;
import jp.gr.java_conf.soboku.swipeupandlock.ui.util.CustomDeviceAdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Preference titles in the order the rows must appear.
     */
    private static final int[] TITLES = {R.string.pref_assist_app_title, R.string.pref_lock_method_title,
            R.string.pref_switch_deviceadmin_title, R.string.pref_enable_vibration_title, R.string.pref_vibration_pattern_title};
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final DevicePolicyManager devicePolicyManager = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = new ComponentName(app, CustomDeviceAdminReceiver.class);
    private ActivityController<SettingsActivity> controller;
    private SettingsFragment fragment;

    /**
     * setup() runs the activity to resumed; the fragment is then taken from the
     * android.R.id.list_container slot it was placed into.
     */
    private void open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.list_container);
    }

    /**
     * The fragment view's first child holds one child per preference row.
     */
    private ViewGroup list() {
        return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /**
     * Compares each row's title text with the string resource, and fails with that string if no
     * row has it.
     */
    private View row(int title) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (app.getString(title).contentEquals(((TextView) row.findViewById(android.R.id.title)).getText())) {
                return row;
            }
        }
        throw new AssertionError(app.getString(title));
    }

    /**
     * Idles the main looper after the click, so the work the click posted without a delay has run.
     */
    private void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary(int title) {
        return ((TextView) row(title).findViewById(android.R.id.summary)).getText().toString();
    }

    /**
     * Strings that contain HTML markup are compared by their rendered text, as the summary views
     * show it.
     */
    private String text(int id) {
        return Html.fromHtml(app.getString(id)).toString();
    }

    private boolean checked(int title) {
        return ((Checkable) row(title).findViewById(android.R.id.checkbox)).isChecked();
    }

    /**
     * Each call removes the intent it returns, so a later call sees only newer starts or null.
     */
    private Intent nextStarted() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * Makes this app's SmartSleepActivity the assistant and sets the write-settings app op to
     * errored. This is the state in which the fragment asks for the write grant.
     */
    private void setAssistantAndDenyWriteSettings() {
        Settings.Secure.putString(app.getContentResolver(), "assistant", app.getPackageName() + "/.ui.SmartSleepActivity");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void showsBannerAndPreferenceList() {
        open();
        // The ad banner is an AdView and is on screen.
        assertTrue(controller.get().findViewById(R.id.adView) instanceof AdView);
        assertTrue(controller.get().findViewById(R.id.adView).isShown());
        // Exactly one row per expected title, with no extra rows.
        assertEquals(TITLES.length, list().getChildCount());
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(app.getString(TITLES[i]), ((TextView) list().getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
    }

    @Test
    public void assistPreferenceMirrorsAssistantAndOpensPicker() {
        open();
        assertFalse(checked(R.string.pref_assist_app_title));
        // With no assistant setting, the checkbox is clear and the not-set summary is shown.
        assertEquals(text(R.string.pref_assist_app_summary_ng), summary(R.string.pref_assist_app_title));

        click(row(R.string.pref_assist_app_title));
        // The click only opens the system assistant picker. The checkbox changes only after the
        // setting changes and the screen resumes.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAssistActivity"), nextStarted().getComponent());
        assertFalse(checked(R.string.pref_assist_app_title));

        Settings.Secure.putString(app.getContentResolver(), "assistant", app.getPackageName() + "/.ui.SmartSleepActivity");
        controller.pause().resume();
        assertTrue(checked(R.string.pref_assist_app_title));
        assertEquals(text(R.string.pref_assist_app_summary_ok), summary(R.string.pref_assist_app_title));
    }

    @Test
    public void lockMethodSavesChoiceAndDrivesAdminSwitch() {
        open();
        // With lock_method unset, the admin switch is disabled, as it is again after choosing
        // smart sleep below.
        assertFalse(row(R.string.pref_switch_deviceadmin_title).isEnabled());
        assertEquals(text(R.string.pref_switch_deviceadmin_summary_na), summary(R.string.pref_switch_deviceadmin_title));

        click(controller.get().findViewById(R.id.radio_device_admin));
        // The true default makes this fail unless the click wrote false; the smart-sleep check
        // below uses false in the same way.
        assertFalse(preferences.getBoolean("lock_method", true));
        assertTrue(row(R.string.pref_switch_deviceadmin_title).isEnabled());
        assertEquals(text(R.string.pref_switch_deviceadmin_summary_off), summary(R.string.pref_switch_deviceadmin_title));

        // With an admin active and write access denied, switching back to smart sleep must both
        // remove the admin and ask for the write grant.
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        setAssistantAndDenyWriteSettings();
        click(controller.get().findViewById(R.id.radio_smart_sleep));
        assertTrue(preferences.getBoolean("lock_method", false));
        assertFalse(devicePolicyManager.isAdminActive(admin));
        assertEquals(text(R.string.dialog_write_settings_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Right after the click the switch still shows checked. It clears and becomes disabled
        // only once 400 ms of main-looper time have passed.
        assertTrue(checked(R.string.pref_switch_deviceadmin_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(checked(R.string.pref_switch_deviceadmin_title));
        assertFalse(row(R.string.pref_switch_deviceadmin_title).isEnabled());
    }

    @Test
    public void adminSwitchOnShowsWarningWhoseOkAsksForAdmin() {
        // The device-admin method is stored before opening, so the admin switch starts enabled.
        preferences.edit().putBoolean("lock_method", false).apply();
        open();
        click(row(R.string.pref_switch_deviceadmin_title));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the warning is up, nothing has been started.
        assertNull(nextStarted());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
        assertEquals(admin, intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // OK with the box left clear does not store not-show-again as true.
        assertFalse(preferences.getBoolean("alert_dialog_admin_not_show_again", false));
    }

    @Test
    public void adminSwitchSkipsHiddenWarningAndOffRemovesAdmin() {
        // With not-show-again stored, turning the switch on skips the warning and goes straight to
        // the add-admin request.
        preferences.edit().putBoolean("lock_method", false).putBoolean("alert_dialog_admin_not_show_again", true).apply();
        open();
        click(row(R.string.pref_switch_deviceadmin_title));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextStarted().getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        controller.pause().resume();
        assertTrue(checked(R.string.pref_switch_deviceadmin_title));
        // Turning the switch off removes the admin directly, with no dialog and no activity. The
        // summary keeps saying on until 400 ms of main-looper time have passed.
        click(row(R.string.pref_switch_deviceadmin_title));
        assertFalse(devicePolicyManager.isAdminActive(admin));
        assertNull(nextStarted());
        assertEquals(text(R.string.pref_switch_deviceadmin_summary_on), summary(R.string.pref_switch_deviceadmin_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(text(R.string.pref_switch_deviceadmin_summary_off), summary(R.string.pref_switch_deviceadmin_title));
    }

    @Test
    public void adminWarningSavesNotShowAgainOnlyOnOkAndCancelRemovesAdmin() {
        preferences.edit().putBoolean("lock_method", false).apply();
        open();
        click(row(R.string.pref_switch_deviceadmin_title));
        // The admin becomes active while the warning is up, so Cancel's removal of it can be seen.
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.check_not_show_again)).setChecked(true);
        // Cancel ignores the ticked box, removes the admin and clears the switch.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(preferences.getBoolean("alert_dialog_admin_not_show_again", false));
        assertFalse(devicePolicyManager.isAdminActive(admin));
        assertFalse(checked(R.string.pref_switch_deviceadmin_title));
        assertNull(nextStarted());

        click(row(R.string.pref_switch_deviceadmin_title));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.check_not_show_again)).setChecked(true);
        // OK with the box ticked stores not-show-again and sends the add-admin request.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(preferences.getBoolean("alert_dialog_admin_not_show_again", false));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextStarted().getAction());

        // The switch was reread as off, so a later OK asks for nothing.
        fragment.onActivityResult(1, -1, null);
        assertNull(nextStarted());
    }

    @Test
    public void writeSettingsDialogOnResumeOffersGrant() {
        // Set before opening, so the very first resume finds the assistant set without the write
        // grant and shows the dialog.
        setAssistantAndDenyWriteSettings();
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.dialog_write_settings_title), shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The package URI points the system screen at this app.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        // The grant is still denied, so the next resume shows the dialog again.
        controller.pause().resume();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without starting anything.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void vibrationPatternPreviewsTappedPatternAndSavesOnlyOnOk() {
        open();
        click(row(R.string.pref_vibration_pattern_title));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping item 2 plays its pattern once (repeat -1) as a preview. Only OK saves it, as the
        // comma-joined timings.
        shadowOf(dialog).clickOnItem(2);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertArrayEquals(new long[] {0, 80, 100, 80}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        assertFalse(preferences.contains("vibration_pattern"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0,80,100,80", preferences.getString("vibration_pattern", null));

        click(row(R.string.pref_vibration_pattern_title));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking a different item and then pressing Cancel leaves the saved pattern untouched.
        shadowOf(dialog).clickOnItem(1);
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("0,80,100,80", preferences.getString("vibration_pattern", null));
    }
}
