package com.melleno.account.activity;

import lib.core.ui.util.PermissionHelper;

/**
 * The storage answer for the .abk3 backup: granted writes the file; refused closes the screen when
 * it was opened only for this backup.
 */
public class AbkBackupPermissionCallback implements PermissionHelper.PermissionCallback {

    private final BackupActivity activity;

    private final boolean justDoAbk;

    public AbkBackupPermissionCallback(BackupActivity activity, boolean justDoAbk) {
        this.activity = activity;
        this.justDoAbk = justDoAbk;
    }

    @Override
    public void onGranted() {
        activity.exportAbkFile();
    }

    @Override
    public void onDenied() {
        if (justDoAbk) {
            activity.finish();
        }
    }
}
