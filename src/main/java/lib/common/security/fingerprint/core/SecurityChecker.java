package lib.common.security.fingerprint.core;

import android.content.Context;

import lib.common.security.fingerprint.helper.FingerprintHelper;

/**
 * FingerprintHelper under the name the settings screen uses; initialize() is init().
 */
public class SecurityChecker extends FingerprintHelper {

    public SecurityChecker(Context context) {
        super(context);
    }

    public void initialize() {
        init();
    }
}
