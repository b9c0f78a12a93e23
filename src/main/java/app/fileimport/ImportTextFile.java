package app.fileimport;

import O0OOoO.OOO0OOOOOoo_2;

import O0OOoO000.OO0OOOOo0_2;

import O0OOoOO0.OOO0OOOO0oO_2;

import O0OOoOOO.OOO0OOOO0Oo;

import O0OOoOOoo.OO0OOOOoOo_2;

import O0OOoOo0O.OO0OOOO0oo_2;

import android.content.Context;

import com.melleno.account.entrance.FileImportActivity;

import java.io.File;

/**
 * Coroutine-style step that writes the given text into a new file under the app's private Import
 * directory and passes on that file's path.
 */
public final class ImportTextFile extends OOO0OOOO0oO_2 implements OO0OOOOoOo_2 {

    public final FileImportActivity activity;
    public final String fileContents;

    public ImportTextFile(FileImportActivity activity, String fileContents, O0OOoOO.OOO0OOOOOo_2 result) {
        super(result);
        this.activity = activity;
        this.fileContents = fileContents;
    }

    @Override
    public final O0OOoOO.OOO0OOOOOo_2 OOOO0OOOOOOo(O0OOoOO.OOO0OOOOOo_2 resultContext, Object coroutineHolder) {
        return new ImportTextFile(activity, fileContents, resultContext);
    }

    @Override
    public final Object OOO0OOOOOo(Object coroutineHolder, Object result) {
        ImportTextFile consumer = (ImportTextFile) OOOO0OOOOOOo((O0OOoOO.OOO0OOOOOo_2) result, (OO0OOOOo0_2) coroutineHolder);
        OOO0OOOO0Oo completed = OOO0OOOO0Oo.OOO0OOOOOoO;
        consumer.OOO0OOOOOo0(completed);
        return completed;
    }

    @Override
    public final Object OOO0OOOOOo0(Object result) {
        OO0OOOO0oo_2.OO0OOO0oOO(result);
        // The file name is the current time in milliseconds plus ".txt", so a clock value of 1234
        // gives 1234.txt.
        String format = System.currentTimeMillis() + ".txt";
        Context context = activity;
        OOO0OOOOOoo_2.OOO0OOOOOo0(format, "fileName");
        File filesDir = context.getFilesDir();
        File importDir = new File(filesDir, "/Import");
        if (!importDir.exists()) {
            importDir.mkdirs();
        }
        // If a plain file already holds the name Import, mkdirs was skipped above, so the file is
        // deleted and the directory is made in its place.
        if (importDir.isFile()) {
            importDir.delete();
            importDir.mkdirs();
        }
        File file = new File(importDir, format);

        // The contents are written before the path is passed on.
        OO0OOO00oo.OOO0OOOOOo_2.OO0OOOoO0(file, fileContents, OO0OOoO00O.OOOO0OOOOOOo_2.OOOO0OOOOOOo);
        String path = file.getPath();
        OOO0OOOOOoo_2.OOO0OOOOOo(path, "getPath(...)");
        O0OOoOo0O.OOO0OOOOOo_2.OO0OOO0o0O("\u0430\u0456\u0441BksTc0ZC", path);
        return OOO0OOOO0Oo.OOO0OOOOOoO;
    }

}
