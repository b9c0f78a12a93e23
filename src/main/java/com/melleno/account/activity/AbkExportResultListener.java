package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the dialog after an .abk3 backup: opens the list of backup files, where the new file
 * is.
 */
public class AbkExportResultListener implements MessageDialog.OnConfirmListener {

    private final BackupActivity activity;

    public AbkExportResultListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestPermissionForAbkImport();
    }
}
