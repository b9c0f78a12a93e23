package com.melleno.account.activity;

/**
 * Confirm of EditActivity's unsaved-changes dialog: the changes are dropped and the screen closes.
 */
public class ExitConfirmListener {

    private final EditActivity host;

    public ExitConfirmListener(EditActivity host) {
        this.host = host;
    }

    public void onConfirm() {
        host.finish();
    }
}
