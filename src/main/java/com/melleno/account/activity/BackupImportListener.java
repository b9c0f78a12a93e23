/*
 * Carries an old backup and the replace choice from the moment the password dialog opens until the
 * user answers, then passes both, with the typed password, to the import screen.
 */
package com.melleno.account.activity;

import com.melleno.account.data.v1.json.V2BackupItem;

import lib.core.ui.dialog.InputDialog;

/**
 * The password typed for an old backup: import its accounts.
 */
public class BackupImportListener implements InputDialog.OnInputListener {

    private final ImportAbkActivity activity;
    private final V2BackupItem backupItem;
    /**
     * The choice made before the password was asked, passed on unchanged.
     */
    private final boolean replace;

    public BackupImportListener(ImportAbkActivity activity, V2BackupItem backupItem, boolean replace) {
        this.activity = activity;
        this.backupItem = backupItem;
        this.replace = replace;
    }

    @Override
    public void onInput(String content) {
        activity.importBackupItem(backupItem, content, replace);
    }
}
