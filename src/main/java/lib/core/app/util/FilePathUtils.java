package lib.core.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of external storage that the import screens list. Their five source types: 1 the root,
 * 2 AccountBackup, 3 to 5 the QQ, TIM and WeChat download folders; the backups are written to
 * AccountBackup.
 */
public class FilePathUtils {

    private static final String[] TYPE_FOLDERS = {"", "AccountBackup", "/tencent/QQfile_recv",
            "/tencent/TIMfile_recv", "/tencent/MicroMsg/Download"};

    /**
     * The absolute path of the folder (a name or a path below the root of external storage), or
     * "" when external storage is not mounted.
     */
    public static String getDirectory(String path) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return new File(Environment.getExternalStorageDirectory(), path).getAbsolutePath();
    }

    public static String getExternalPath(String path) {
        return getDirectory(path);
    }

    /**
     * Where a file of the given source type came from: its folder's path.
     */
    public static String getPathName(Context context, int type) {
        if (type < 1 || type > TYPE_FOLDERS.length) {
            return "";
        }
        return getDirectory(TYPE_FOLDERS[type - 1]);
    }

    public static String getDisplayPath(Context context, int type) {
        return getPathName(context, type);
    }

    /**
     * The folder of that name in external storage, made when it is missing.
     */
    public static String getDirPath(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
