package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the "no fingerprint hardware" dialog of the settings screen: it only closes the dialog.
 */
public class FingerprintUnsupportedListener implements MessageDialog.OnConfirmListener {

    private final MoreActivity activity;

    public FingerprintUnsupportedListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
