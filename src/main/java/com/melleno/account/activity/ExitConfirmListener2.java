package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of EditOrderActivity's unsaved-order dialog: the new order is dropped and the screen closes.
 */
public class ExitConfirmListener2 implements MessageDialog.OnConfirmListener {

    private final EditOrderActivity host;

    public ExitConfirmListener2(EditOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.finish();
    }
}
