package lib.kit.app.comparator;

import java.io.File;
import java.util.Comparator;

import lib.kit.app.model.ImportItem;

/**
 * Encrypted backups before old backups (the list shows its old-file header on the first old one),
 * then the newest file first.
 */
public class ImportItemComparator implements Comparator<ImportItem> {

    @Override
    public int compare(ImportItem a, ImportItem b) {
        boolean encryptedA = a.getEncryptedFile() != null;
        boolean encryptedB = b.getEncryptedFile() != null;
        if (encryptedA != encryptedB) {
            return encryptedA ? -1 : 1;
        }
        return Long.compare(file(b).lastModified(), file(a).lastModified());
    }

    private static File file(ImportItem item) {
        return item.getEncryptedFile() != null ? item.getEncryptedFile() : item.getBackupFile();
    }
}
