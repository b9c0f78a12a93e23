package com.melleno.account.activity;

import lib.common.security.fingerprint.helper.FingerprintHelper;

/**
 * Fingerprint results on the password screen: a match unlocks, a finger that does not match counts
 * as a wrong password, and when the sensor gives up the password input takes over.
 */
public class FingerprintCallback implements FingerprintHelper.Callback {

    private final PasswordVerifyActivity host;

    public FingerprintCallback(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public void onSucceed() {
        host.onPasswordCorrect();
    }

    @Override
    public void onNotMatch(int availableTimes) {
        host.onWrongPassword(false);
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        host.switchToPassword(false);
    }
}
