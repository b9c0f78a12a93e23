package com.melleno.account.activity;

/**
 * Confirm of EditOrderActivity's unsaved-order dialog: the new order is dropped and the screen closes.
 */
public class ExitConfirmListener2 {

    private final EditOrderActivity host;

    public ExitConfirmListener2(EditOrderActivity host) {
        this.host = host;
    }

    public void onConfirm() {
        host.finish();
    }
}
