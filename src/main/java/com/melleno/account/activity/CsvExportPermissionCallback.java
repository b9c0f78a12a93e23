package com.melleno.account.activity;

import lib.core.ui.util.PermissionHelper;

/**
 * The storage answer for the CSV export: granted writes the file.
 */
public class CsvExportPermissionCallback implements PermissionHelper.PermissionCallback {

    private final BackupActivity activity;

    public CsvExportPermissionCallback(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.exportCsvFile();
    }

    @Override
    public void onDenied() {
    }
}
