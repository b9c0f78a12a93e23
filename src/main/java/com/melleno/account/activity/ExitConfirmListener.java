package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of EditActivity's unsaved-changes dialog: the changes are dropped and the screen closes.
 */
public class ExitConfirmListener implements MessageDialog.OnConfirmListener {

    private final EditActivity host;

    public ExitConfirmListener(EditActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.finish();
    }
}
