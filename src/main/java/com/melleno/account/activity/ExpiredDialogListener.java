/*
 * Ties the expired message dialog to its password screen so that neither button leaves that screen
 * open.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * The expired dialog: either button closes the password screen.
 */
public class ExpiredDialogListener implements MessageDialog.OnMessageDialogClickListener {

    private final PasswordVerifyActivity host;

    public ExpiredDialogListener(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public boolean onConfirm() {
        host.finish();
        // Returns true after finishing, the same value ConfirmDialogListener's confirm returns
        // after showing its input dialog.
        return true;
    }

    @Override
    public void onCancel() {
        host.finish();
    }
}
