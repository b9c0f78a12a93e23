/*
 * A confirm listener for the tips dialog of PasswordVerifyActivity whose onConfirm body is empty,
 * so confirming runs no code of its own.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * The password tips dialog only closes.
 */
public class HelpDialogListener implements MessageDialog.OnConfirmListener {

    private final PasswordVerifyActivity host;

    public HelpDialogListener(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
    }
}
