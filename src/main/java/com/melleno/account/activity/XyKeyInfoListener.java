package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the XyKey info dialog: opens the import of XyKey JSON text (ImportTextActivity type 9).
 */
public class XyKeyInfoListener implements MessageDialog.OnConfirmListener {

    private final BackupActivity activity;

    public XyKeyInfoListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ImportTextActivity.start(activity, 9);
    }
}
