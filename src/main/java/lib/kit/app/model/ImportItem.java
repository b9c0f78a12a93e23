/*
 * A plain mutable holder: each field is set and returned as given, with no checks and no defaults
 * beyond null and 0. ImportItemComparator uses encryptedFile to tell the two kinds apart and to
 * choose which file's date sorts the item.
 */
package lib.kit.app.model;

import com.melleno.account.data.v1.json.V2BackupItem;
import com.melleno.account.data.v2.json.DatabaseAndTips;

import java.io.File;

/**
 * One file of the backup import list: an encrypted backup (encryptedFile, with its
 * databaseAndTips, null when unreadable) or an old backup (backupFile, with its backupItem).
 */
public class ImportItem {

    private int type;
    /**
     * Non-null sorts the item before every item whose encryptedFile is null and dates it by this
     * file; null makes backupFile the dated file.
     */
    private File encryptedFile;
    private DatabaseAndTips databaseAndTips;
    private File backupFile;
    private V2BackupItem backupItem;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getEncryptedFile() {
        return encryptedFile;
    }

    public void setEncryptedFile(File encryptedFile) {
        this.encryptedFile = encryptedFile;
    }

    public DatabaseAndTips getDatabaseAndTips() {
        return databaseAndTips;
    }

    public void setDatabaseAndTips(DatabaseAndTips databaseAndTips) {
        this.databaseAndTips = databaseAndTips;
    }

    public File getBackupFile() {
        return backupFile;
    }

    public void setBackupFile(File backupFile) {
        this.backupFile = backupFile;
    }

    public V2BackupItem getBackupItem() {
        return backupItem;
    }

    public void setBackupItem(V2BackupItem backupItem) {
        this.backupItem = backupItem;
    }
}
