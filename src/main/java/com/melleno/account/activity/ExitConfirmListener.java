package com.melleno.account.activity;

import android.app.Activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of EditActivity's unsaved-changes dialog (the changes are dropped and the screen closes)
 * and of UpdateFromV2Activity's exit dialog (the screen closes without upgrading).
 */
public class ExitConfirmListener implements MessageDialog.OnConfirmListener {

    private final Activity host;

    public ExitConfirmListener(EditActivity host) {
        this.host = host;
    }

    public ExitConfirmListener(UpdateFromV2Activity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.finish();
    }
}
