package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of the dialog after a CSV export: opens the list of CSV files, where the new file is.
 */
public class CsvExportResultListener implements MessageDialog.OnConfirmListener {

    private final BackupActivity activity;

    public CsvExportResultListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestPermissionForCsvImport();
    }
}
