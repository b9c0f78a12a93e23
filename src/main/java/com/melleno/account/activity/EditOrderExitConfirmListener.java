package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of EditOrderActivity's unsaved-order dialog: the new order is dropped and the screen closes.
 */
public class EditOrderExitConfirmListener implements MessageDialog.OnConfirmListener {

    private final EditOrderActivity host;

    public EditOrderExitConfirmListener(EditOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.finish();
    }
}
