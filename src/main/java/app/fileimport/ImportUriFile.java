package app.fileimport;

import O0OOoO.OOO0OOOOOoo_2;

import O0OOoO000.OO0OOOOo0_2;

import O0OOoOO0.OOO0OOOO0oO_2;

import O0OOoOOO.OOO0OOOO0Oo;

import O0OOoOOoo.OO0OOOOoOo_2;

import O0OOoOo0O.OO0OOOO0oo_2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.melleno.account.entrance.FileImportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies the content named by the incoming intent into a new timestamped file under the private
 * Import directory and passes on its path.
 */
public final class ImportUriFile extends OOO0OOOO0oO_2 implements OO0OOOOoOo_2 {

    public final Intent intent;
    public final FileImportActivity activity;

    public ImportUriFile(Intent intent, FileImportActivity activity, O0OOoOO.OOO0OOOOOo_2 result) {
        super(result);
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final O0OOoOO.OOO0OOOOOo_2 OOOO0OOOOOOo(O0OOoOO.OOO0OOOOOo_2 resultContext, Object coroutineHolder) {
        return new ImportUriFile(intent, activity, resultContext);
    }

    @Override
    public final Object OOO0OOOOOo(Object coroutineHolder, Object result) {
        ImportUriFile consumer = (ImportUriFile) OOOO0OOOOOOo((O0OOoOO.OOO0OOOOOo_2) result, (OO0OOOOo0_2) coroutineHolder);
        OOO0OOOO0Oo completed = OOO0OOOO0Oo.OOO0OOOOOoO;
        consumer.OOO0OOOOOo0(completed);
        return completed;
    }

    @Override
    public final Object OOO0OOOOOo0(Object result) {
        OO0OOOO0oo_2.OO0OOO0oOO(result);

        Uri data;
        // Below API 33 only the untyped getParcelableExtra overload is available.
        if (Build.VERSION.SDK_INT >= 33) {
            // Api 33
            data = (Uri) IntentCompat.getStreamExtra(intent);
        } else {
            data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        // Share intents carry the Uri in EXTRA_STREAM, and view intents carry it as data, so data
        // is the fallback.
        if (data == null) {
            data = intent.getData();
        }
        // With no Uri at all, nothing is written and the step still completes.
        if (data != null) {
            Context context = activity;
            try {
                String format = System.currentTimeMillis() + ".txt";
                OOO0OOOOOoo_2.OOO0OOOOOo0(format, "fileName");
                File filesDir = context.getFilesDir();
                File importDir = new File(filesDir, "/Import");
                if (!importDir.exists()) {
                    importDir.mkdirs();
                }
                if (importDir.isFile()) {
                    importDir.delete();
                    importDir.mkdirs();
                }
                File file = new File(importDir, format);
                ContentResolver contentResolver = context.getContentResolver();
                InputStream inputStream = contentResolver.openInputStream(data);
                FileOutputStream fos = new FileOutputStream(file);
                // 8192-byte copy buffer. Each pass writes exactly the count read, so a final read
                // of 300 bytes writes 300.
                byte[] buffer = new byte[8192];
                while (true) {
                    Integer read = inputStream == null ? null : Integer.valueOf(inputStream.read(buffer));
                    int i = read != null ? read : -1;
                    // A return of -1 marks end of stream and ends the copy.
                    if (read != null && read == -1) {
                        break;
                    }
                    fos.write(buffer, 0, i);
                }
                fos.flush();
                fos.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                String path = file.getPath();
                OOO0OOOOOoo_2.OOO0OOOOOo(path, "getPath(...)");
                O0OOoOo0O.OOO0OOOOOo_2.OO0OOO0o0O("\u0430\u0456\u0441BksTc0ZC", path);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return OOO0OOOO0Oo.OOO0OOOOOoO;
    }

}
