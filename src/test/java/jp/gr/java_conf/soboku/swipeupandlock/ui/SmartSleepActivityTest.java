/*
 * Robolectric tests of SmartSleepActivity's two entry paths. The launcher path only forwards to
 * settings. The assist path either dims the screen or locks at once through device admin. Dimming
 * saves the current screen-off timeout, sets one second, and puts the saved value back when the
 * activity is left. When the needed grant is missing, the assist path opens settings with a toast
 * instead. Tests set system settings, shared preferences and shadowed services before building the
 * activity, because the activity reads them during setup().
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.time.Duration;

import jp.gr.java_conf.soboku.swipeupandlock.R;
import jp.gr.java_conf.soboku.swipeupandlock.ui.util.CustomDeviceAdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmartSleepActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final DevicePolicyManager devicePolicyManager = app.getSystemService(DevicePolicyManager.class);

    /**
     * setup() drives create, start and resume, so everything the activity does on launch has
     * already happened when this returns.
     */
    private ActivityController<SmartSleepActivity> assist() {
        return Robolectric.buildActivity(SmartSleepActivity.class, new Intent(Intent.ACTION_ASSIST)).setup();
    }

    /**
     * Returns -1 when no screen-off timeout has been written.
     */
    private int timeout() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    private void setTimeout(int value) {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value);
    }

    /**
     * Shared check for the failure paths: settings is started, the given toast is shown and the
     * activity is finishing.
     */
    private void assertOpensSettingsWithToast(SmartSleepActivity activity, int toast) {
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensSettingsAndFinishes() {
        setTimeout(60000);
        ActivityController<SmartSleepActivity> controller = Robolectric.buildActivity(SmartSleepActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        SmartSleepActivity activity = controller.get();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The launcher path forwards to settings and finishes without ever touching the timeout,
        // even on destroy.
        controller.pause().stop().destroy();
        assertEquals(60000, timeout());
    }

    @Test
    public void smartSleepSetsShortTimeoutFadesToBlackAndRestoresOnLeaving() {
        setTimeout(60000);
        ActivityController<SmartSleepActivity> controller = assist();
        SmartSleepActivity activity = controller.get();
        // The previous 60000 ms timeout is saved before the activity replaces it with 1000 ms.
        assertEquals(60000, preferences.getInt("default_timeout_value", -1));
        assertEquals(1000, timeout());
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        // After 1100 ms of main-looper time, the decor background has faded to opaque black and
        // the activity is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0xFF000000, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertFalse(activity.isFinishing());

        // Pausing alone finishes the activity; the saved timeout is back once the activity is
        // stopped and destroyed.
        controller.pause();
        assertTrue(activity.isFinishing());
        controller.stop().destroy();
        assertEquals(60000, timeout());
    }

    @Test
    public void smartSleepSavesOnlyTimeoutsAboveOneSecondAndRestoresDefault() {
        // A timeout of exactly 1000 is not saved, and with nothing saved, leaving restores 30000.
        setTimeout(1000);
        assist().pause().stop().destroy();
        assertFalse(preferences.contains("default_timeout_value"));
        assertEquals(30000, timeout());

        // A saved value takes priority over the 30000 fallback when restoring.
        preferences.edit().putInt("default_timeout_value", 45000).apply();
        setTimeout(1000);
        assist().pause().stop().destroy();
        assertEquals(45000, timeout());
    }

    @Test
    public void smartSleepWithoutWriteGrantOpensSettingsAndChangesNothing() {
        setTimeout(60000);
        // With write-settings errored, the activity opens settings with the cannot-write toast and
        // leaves the timeout alone.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertOpensSettingsWithToast(assist().get(), R.string.toast_message_cannot_write_settings);
        assertEquals(60000, timeout());
    }

    @Test
    public void deviceAdminLocksAtOnce() {
        // false selects device admin. With the receiver active, lockNow locks the keyguard and no
        // settings screen is opened.
        preferences.edit().putBoolean("lock_method", false).apply();
        shadowOf(devicePolicyManager).setActiveAdmin(new ComponentName(app, CustomDeviceAdminReceiver.class));
        SmartSleepActivity activity = assist().get();
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** Android's lockNow, which throws while no admin is active. */
    @Implements(DevicePolicyManager.class)
    public static class ShadowLockNowNeedsAdmin extends ShadowDevicePolicyManager {
        @Implementation
        @Override
        protected void lockNow() {
            // Refuses with SecurityException while no admin is active; otherwise it falls through
            // to the default shadow's lock.
            if (getActiveAdmins().isEmpty()) {
                throw new SecurityException("No active admin");
            }
            super.lockNow();
        }
    }

    @Test
    @Config(shadows = ShadowLockNowNeedsAdmin.class)
    public void deviceAdminWithoutAdminOpensSettings() {
        preferences.edit().putBoolean("lock_method", false).apply();
        assertOpensSettingsWithToast(assist().get(), R.string.toast_message_no_device_admin);
        // The refused lock leaves the keyguard unlocked.
        assertFalse(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }

    @Test
    public void vibratesSavedPatternOnAssist() {
        // The stored pattern string is split on commas into the timings {0, 250} and played once
        // (repeat -1).
        preferences.edit().putBoolean("enable_vibration", true).putString("vibration_pattern", "0,250").apply();
        assist();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertArrayEquals(new long[] {0, 250}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void matchingFingerprintClosesSmartSleepScreen() {
        setTimeout(60000);
        // With a secure keyguard, the fingerprint permission, detected hardware and one enrolled
        // fingerprint in place, the smart-sleep screen stays open.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprint = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        ActivityController<SmartSleepActivity> controller = assist();
        assertFalse(controller.get().isFinishing());

        // A successful match finishes the activity, and leaving it restores the saved timeout.
        fingerprint.authenticationSucceeds();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(60000, timeout());
    }
}
