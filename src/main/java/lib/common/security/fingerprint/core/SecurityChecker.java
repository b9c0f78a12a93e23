package lib.common.security.fingerprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Tells whether fingerprints can be used, through Android's FingerprintManager: the hardware, the
 * enrolled fingerprints, and whether the caller has the checker enabled.
 */
public class SecurityChecker {

    private final Context context;

    private boolean enabled;

    private FingerprintManager fingerprintManager;

    public SecurityChecker(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Takes the system's FingerprintManager; a device without one has no hardware.
     */
    public void initialize() {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public boolean isAvailable() {
        return enabled && hasEnrolledFingerprints();
    }
}
