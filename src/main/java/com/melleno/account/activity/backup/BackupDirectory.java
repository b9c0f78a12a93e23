package com.melleno.account.activity.backup;

import android.os.Environment;

import java.io.File;

/**
 * The backup folder, AccountBackup in external storage (the folder the older version's backup and
 * import screens use).
 */
public class BackupDirectory {

    /**
     * The folder's path, made if missing; null when it cannot be made.
     */
    public static String getPath() {
        File directory = new File(Environment.getExternalStorageDirectory(), "AccountBackup");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        return directory.getAbsolutePath();
    }
}
