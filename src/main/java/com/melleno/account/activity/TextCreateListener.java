package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the plain text export: shows the accounts as JSON text (ExportTextActivity type 12).
 */
public class TextCreateListener implements MessageDialog.OnConfirmListener {

    private final BackupActivity activity;

    public TextCreateListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ExportTextActivity.start(activity, 12);
    }
}
