package lib.core.app.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of external storage that the older version's backups are written to and read from.
 */
public class FilePathUtils {

    /**
     * The folder of that name in external storage, made when it is missing.
     */
    public static String getDirPath(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
