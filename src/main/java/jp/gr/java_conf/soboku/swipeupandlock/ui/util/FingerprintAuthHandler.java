/*
 * Adapts fingerprint authentication callbacks to a single success listener. Errors, failed matches
 * and help messages are ignored, and only a successful match reaches the listener. Nothing here
 * changes the public cancellation signal or the listening flags, so callers set and read them
 * themselves.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui.util;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

@TargetApi(Build.VERSION_CODES.M)
public final class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {
    public CancellationSignal cancellationSignal;
    public boolean selfCancelled;
    public boolean isListening;
    public final FingerprintManager fingerprintManager;
    private final FingerprintSuccessListener successListener;

    public FingerprintAuthHandler(FingerprintManager fingerprintManager, FingerprintSuccessListener successListener) {
        this.fingerprintManager = fingerprintManager;
        this.successListener = successListener;
    }

    /**
     * True only when a fingerprint sensor is present and at least one fingerprint is enrolled; if
     * either is missing, it returns false.
     */
    public final boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {}

    @Override
    public final void onAuthenticationFailed() {}

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {}

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        successListener.onSuccess();
    }

    public interface FingerprintSuccessListener {
        void onSuccess();
    }
}
