/*
 * Copies the content an intent points to into a new .txt file in an Import folder under the app's
 * files directory, then records that file's path with AppUtils.putString. The Uri comes from the
 * stream extra, read with the typed call through IntentCompat on API 33 and later, and falls back
 * to the intent's data; with neither, nothing is written. Any exception during the copy is printed
 * and the path is not recorded.
 */
package app.fileimport;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.melleno.account.entrance.FileImportActivity;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ImportUriFile extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Intent intent;
    public final FileImportActivity activity;

    public ImportUriFile(Intent intent, FileImportActivity activity, Continuation result) {
        super(2, result);
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object coroutineHolder, Continuation resultContext) {
        return new ImportUriFile(intent, activity, resultContext);
    }

    @Override
    public final Object invoke(Object coroutineHolder, Object result) {
        ((ImportUriFile) create(coroutineHolder, (Continuation) result)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        Uri data;
        if (Build.VERSION.SDK_INT >= 33) {
            // Api 33
            data = (Uri) IntentCompat.getStreamExtra(intent);
        } else {
            // Below API 33 the untyped getParcelableExtra is used, since the typed overload is not
            // available there.
            data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (data == null) {
            // Intents that carry the Uri as data instead of a stream extra still resolve here.
            data = intent.getData();
        }
        if (data != null) {
            Context context = activity;
            try {
                String fileName = System.currentTimeMillis() + ".txt";
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                File filesDir = context.getFilesDir();
                File importDir = new File(filesDir, "/Import");
                if (!importDir.exists()) {
                    importDir.mkdirs();
                }
                if (importDir.isFile()) {
                    importDir.delete();
                    importDir.mkdirs();
                }
                File file = new File(importDir, fileName);
                ContentResolver contentResolver = context.getContentResolver();
                // openInputStream may return null; the loop then reads that as an empty source, so
                // an empty file is written and its path still recorded.
                InputStream inputStream = contentResolver.openInputStream(data);
                FileOutputStream fos = new FileOutputStream(file);
                // Copies in 8192-byte chunks: a 20000-byte source reads 8192, 8192, 3616, then -1.
                byte[] buffer = new byte[8192];
                while (true) {
                    Integer read = inputStream == null ? null : Integer.valueOf(inputStream.read(buffer));
                    int i = read != null ? read : -1;
                    // A return of -1, or no stream at all, marks end of stream and ends the copy.
                    if (i == -1) {
                        break;
                    }
                    fos.write(buffer, 0, i);
                }
                fos.flush();
                fos.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                // Reached only after both streams close without error, so a failed copy never
                // records a path.
                String path = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                AppUtils.putString("\u0430\u0456\u0441BksTc0ZC", path);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }

}
