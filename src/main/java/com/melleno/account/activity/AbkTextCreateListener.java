package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the abk text export: shows the encrypted backup text (ExportTextActivity type 13).
 */
public class AbkTextCreateListener implements MessageDialog.OnConfirmListener {

    private final BackupActivity activity;

    public AbkTextCreateListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ExportTextActivity.start(activity, 13);
    }
}
