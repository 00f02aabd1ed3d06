/*
 * Runs as the assistant action to put the screen to sleep and sends any other launch to the
 * settings screen. On an assist launch it may vibrate first. It then either shortens the system
 * screen timeout to one second behind a fading black, dimmed, full-screen window, or locks at once
 * through device admin, depending on lock_method. A screen-off broadcast, a fingerprint match or a
 * pause finishes the activity. onDestroy then unregisters the receiver, cancels fingerprint
 * listening and writes back the saved timeout.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

import jp.gr.java_conf.soboku.swipeupandlock.R;
import jp.gr.java_conf.soboku.swipeupandlock.ui.util.FingerprintAuthHandler;

public class SmartSleepActivity extends Activity implements FingerprintAuthHandler.FingerprintSuccessListener {
    private FingerprintAuthHandler fingerprintHandler;

    private SharedPreferences preferences;
    /**
     * Finishing on screen-off ends the timeout-based sleep; onCreate registers this same instance
     * twice.
     */
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @SuppressLint("NewApi")
    private void setScreenOffTimeout(String key, int value, boolean useSilentToast) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                Settings.System.putInt(getContentResolver(), key, value);
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
                if (!useSilentToast) {
                    Toast.makeText(this, R.string.toast_message_cannot_write_settings, Toast.LENGTH_LONG).show();
                }
                finish();
            }
        } else {
            Settings.System.putInt(getContentResolver(), key, value);
        }

    }

    @Override
    public final void onSuccess() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Unregistered in onDestroy through the same LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // The system sends SCREEN_OFF only to receivers registered with the context.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // Only the assistant action runs the sleep logic; any other launch drops through to open
        // settings.
        if ("android.intent.action.ASSIST".equals(getIntent().getAction())) {
            if (this.preferences.getBoolean("enable_vibration", false)) {
                // The pattern is a comma list of millisecond values. For example, the default
                // "0,80" gives {0, 80}: no delay, then 80 ms of vibration, and repeat index -1
                // plays it once.
                String[] intervals = this.preferences.getString("vibration_pattern", "0,80").split(",");
                long[] vibration_pattern = new long[intervals.length];
                for (int i = 0; i < intervals.length; i++) {
                    vibration_pattern[i] = Long.parseLong(intervals[i]);
                }
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibration_pattern, -1);
            }
            if (this.preferences.getBoolean("lock_method", true)) {
                // The current timeout is saved only when it is above 1000 ms. If an earlier run
                // left it at 1000, that value does not overwrite the saved one. Example: 30000 is
                // saved, then the timeout is set to 1000.
                int currentLockTime = Settings.System.getInt(getContentResolver(), "screen_off_timeout", 30000);
                if (currentLockTime > 1000) {
                    SharedPreferences.Editor mEditor = this.preferences.edit();
                    mEditor.putInt("default_timeout_value", currentLockTime);
                    mEditor.apply();
                    setScreenOffTimeout("screen_off_timeout", 1000, false);
                }
                // Fingerprint dismissal needs API 23 or higher, a secure keyguard and the
                // fingerprint permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardSecure() && checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    this.fingerprintHandler = new FingerprintAuthHandler((FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE), this);
                    if (this.fingerprintHandler.isAvailable()) {
                        FingerprintAuthHandler handler = this.fingerprintHandler;
                        // Start listening for a fingerprint to dismiss the screen
                        if (handler.isAvailable()) {
                            // The signal is kept on the handler so that onDestroy can cancel this
                            // request.
                            handler.cancellationSignal = new CancellationSignal();
                            handler.selfCancelled = false;
                            handler.fingerprintManager.authenticate(null, handler.cancellationSignal, 0, handler, null);
                        }
                    }
                }

                final View decorView = getWindow().getDecorView();
                // The same flag value is applied here and again in the re-hide runnable below.
                decorView.setSystemUiVisibility(5894);
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public final void onSystemUiVisibilityChange(int visibility) {
                        // The fullscreen flag cleared means the bars came back; restore the flags
                        // one second later.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    decorView.setSystemUiVisibility(5894);
                                }
                            }, 1000);
                        }
                    }
                });

                final Window window = getWindow();
                // Fades the window background from transparent to opaque black over 1000 ms,
                // matching the one-second timeout just set.
                ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#00000000"), Color.parseColor("#FF000000"));
                anim.setDuration(1000);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        window.setBackgroundDrawable(new ColorDrawable(((Integer) animator.getAnimatedValue()).intValue()));
                    }
                });
                anim.start();
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // Window brightness override; BRIGHTNESS_OVERRIDE_OFF (0.0f) is the lowest value in the 0
                // to 1 range.
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
                getWindow().setAttributes(layoutParams);
                // Returns without finishing, so the activity stays until screen-off, a fingerprint
                // match or a pause finishes it.
                return;
            }
            // With lock_method false the device is locked at once through device admin. Any
            // exception, such as admin not being active, sends the user to settings with a toast.
            DevicePolicyManager mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
            try {
                mDPM.lockNow();
                finish();
                return;
            } catch (Exception e) {
                startActivity(new Intent(this, SettingsActivity.class));
                Toast.makeText(this, R.string.toast_message_no_device_admin, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // Launches other than assist only open the settings screen.
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the context registration made in onCreate.
        unregisterReceiver(this.screenOffReceiver);
        // Unregister the screen-off receiver from the local broadcast manager
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Removes every record for this receiver from the receiver map and from each action list
        // it was in, marking each one dead. An action whose list becomes empty is dropped.
        BroadcastReceiver receiver = this.screenOffReceiver;
        synchronized (broadcastManager.receivers) {
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.receivers.remove(receiver);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int actionIndex = 0; actionIndex < record.filter.countActions(); actionIndex++) {
                        String action = record.filter.getAction(actionIndex);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = broadcastManager.actions.get(action);
                        if (actionRecords != null) {
                            // Walks backwards so that removing index j does not shift entries not
                            // yet visited.
                            for (int j = actionRecords.size() - 1; j >= 0; j--) {
                                LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(j);
                                if (actionRecord.receiver == receiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(j);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                broadcastManager.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        if (this.fingerprintHandler != null) {
            FingerprintAuthHandler handler = this.fingerprintHandler;
            // A signal exists only once authentication has started; it is flagged as
            // self-cancelled, cancelled, then cleared.
            if (handler.cancellationSignal != null) {
                handler.selfCancelled = true;
                handler.cancellationSignal.cancel();
                handler.cancellationSignal = null;
            }
        }
        // After an ASSIST launch, restores the saved timeout, or 30000 ms if none was saved. The
        // toast is suppressed because the activity is closing.
        if ("android.intent.action.ASSIST".equals(getIntent().getAction()) && this.preferences.getBoolean("lock_method", true)) {
            setScreenOffTimeout("screen_off_timeout", this.preferences.getInt("default_timeout_value", 30000), true);
        }
    }

    @Override
    public void onPause() {
        // Any pause, such as pressing home or the screen turning off, finishes the activity, so
        // the timeout is restored in onDestroy.
        super.onPause();
        finish();
    }
}
