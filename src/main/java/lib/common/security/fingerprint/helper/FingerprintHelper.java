package lib.common.security.fingerprint.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Fingerprint unlock on Android's FingerprintManager. init() takes the manager when the helper is
 * enabled; authenticate listens until a match, until maxTries non-matching fingers (then onFailed),
 * or until the system ends it with an error (onFailed, true when the sensor is locked out).
 */
public class FingerprintHelper {

    public interface Callback {
        void onSucceed();

        /** A finger that does not match; availableTimes tries are left. */
        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);
    }

    private final Context context;
    private boolean enabled;
    private FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init() {
        manager = enabled ? context.getSystemService(FingerprintManager.class) : null;
    }

    public boolean isHardwareDetected() {
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public boolean isAvailable() {
        return hasEnrolledFingerprints();
    }

    public void authenticate(final int maxTries, final Callback callback) {
        if (!isAvailable()) {
            callback.onFailed(false);
            return;
        }
        cancel();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            private int failures;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                failures++;
                if (failures < maxTries) {
                    callback.onNotMatch(maxTries - failures);
                } else {
                    signal.cancel();
                    callback.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED && !signal.isCanceled()) {
                    callback.onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }
        }, null);
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * The settings screen's form: enabled and initialized at once, as that screen calls no init().
     */
    public FingerprintHelper(Activity activity) {
        this((Context) activity);
        setEnabled(true);
        init();
    }

    public boolean isHardwareAvailable() {
        return isHardwareDetected();
    }

    public boolean isFingerprintEnabled() {
        return isAvailable();
    }
}
