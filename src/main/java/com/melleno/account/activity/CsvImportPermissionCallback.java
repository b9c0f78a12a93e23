package com.melleno.account.activity;

import lib.core.ui.util.PermissionHelper;

/**
 * The storage answer for the CSV import: granted opens the list of CSV files.
 */
public class CsvImportPermissionCallback implements PermissionHelper.PermissionCallback {

    private final BackupActivity activity;

    public CsvImportPermissionCallback(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ImportCsvActivity.start(activity);
    }

    @Override
    public void onDenied() {
    }
}
