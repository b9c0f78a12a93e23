package com.melleno.account.activity;

import android.content.Intent;
import android.provider.Settings;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the "no fingerprint enrolled" dialog: opens the system settings to enrol one.
 */
public class FingerprintNotEnrolledListener implements MessageDialog.OnConfirmListener {

    private final MoreActivity activity;

    public FingerprintNotEnrolledListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
