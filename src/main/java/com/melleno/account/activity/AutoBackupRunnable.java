package com.melleno.account.activity;

/**
 * Runs the .abk3 backup at once when the backup screen was opened for it (a long click on the
 * backup row of the settings screen).
 */
public class AutoBackupRunnable implements Runnable {

    private final BackupActivity activity;

    public AutoBackupRunnable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAbkBackup(true);
    }
}
