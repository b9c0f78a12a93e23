package lib.common.security.fingerprint.helper;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * The older version's fingerprint checks over Android's FingerprintManager.
 */
public class FingerprintHelper {

    private final FingerprintManager manager;

    public FingerprintHelper(Context context) {
        manager = context.getSystemService(FingerprintManager.class);
    }

    public boolean isHardwareAvailable() {
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /**
     * Hardware present and at least one fingerprint enrolled.
     */
    public boolean isFingerprintEnabled() {
        return isHardwareAvailable() && hasEnrolledFingerprints();
    }
}
