package com.melleno.account.activity;

import lib.core.ui.util.PermissionHelper;

/**
 * The storage answer for the .abk3 import: granted opens the list of backup files.
 */
public class AbkImportPermissionCallback implements PermissionHelper.PermissionCallback {

    private final BackupActivity activity;

    public AbkImportPermissionCallback(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ImportAbkActivity.start(activity);
    }

    @Override
    public void onDenied() {
    }
}
