package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * The dialog shown when neither the device key nor the password can open the stored data: either
 * button closes the password screen, and the data is left as it is.
 */
public class ResetDialogListener implements MessageDialog.OnMessageDialogClickListener {

    private final PasswordVerifyActivity host;

    public ResetDialogListener(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public boolean onConfirm() {
        host.finish();
        return true;
    }

    @Override
    public void onCancel() {
        host.finish();
    }
}
