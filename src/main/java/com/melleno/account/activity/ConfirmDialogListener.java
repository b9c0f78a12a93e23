package com.melleno.account.activity;

import com.melleno.account.R;

import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.MessageDialog;

/**
 * The device key cannot open table_three: confirm asks for the password (the tips as its hint) and
 * opens the copy encrypted with it; a wrong one empties the field and the dialog stays. Cancel, in
 * either dialog, closes the password screen.
 */
public class ConfirmDialogListener implements MessageDialog.OnMessageDialogClickListener {

    final PasswordVerifyActivity host;
    final String data;
    private final String tips;

    public ConfirmDialogListener(PasswordVerifyActivity host, String data, String tips) {
        this.host = host;
        this.data = data;
        this.tips = tips;
    }

    @Override
    public boolean onConfirm() {
        InputDialog dialog = new InputDialog(host, host.getString(R.string.password_verify_activity_007), content -> {
            open(content);
            if (host.isFinishing()) {
                host.mDialog.close();
            }
        });
        dialog.setHint(tips);
        dialog.setMaxLength(8);
        dialog.setSingleLine(true);
        dialog.setCancelEnabled(false);
        dialog.setOnDismissListener(d -> {
            if (!host.isFinishing()) {
                host.finish();
            }
        });
        host.mDialog = dialog;
        dialog.show();
        return true;
    }

    @Override
    public void onCancel() {
        host.finish();
    }

    void open(String password) {
        host.openDatabaseSilently(data, password);
    }
}
