/*
 * Saves a given text as a new .txt file in an Import folder under the app's files directory and
 * records the file's path with AppUtils.putString. It runs as a coroutine body with no suspension
 * points, so one invokeSuspend call does all the work.
 */
package app.fileimport;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import android.content.Context;

import com.melleno.account.entrance.FileImportActivity;

import app.util.AppUtils;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class ImportTextFile extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FileImportActivity activity;
    public final String fileContents;

    public ImportTextFile(FileImportActivity activity, String fileContents, Continuation result) {
        super(2, result);
        this.activity = activity;
        this.fileContents = fileContents;
    }

    @Override
    public final Continuation create(Object coroutineHolder, Continuation resultContext) {
        // A fresh instance bound to the new continuation, carrying the same activity and text.
        return new ImportTextFile(activity, fileContents, resultContext);
    }

    @Override
    public final Object invoke(Object coroutineHolder, Object result) {
        ((ImportTextFile) create(coroutineHolder, (Continuation) result)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Named by the current time in milliseconds, giving names of the form <millis>.txt.
        String fileName = System.currentTimeMillis() + ".txt";
        Context context = activity;
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        File filesDir = context.getFilesDir();
        File importDir = new File(filesDir, "/Import");
        if (!importDir.exists()) {
            importDir.mkdirs();
        }
        // A plain file sitting at the folder's path is deleted and replaced by a directory.
        if (importDir.isFile()) {
            importDir.delete();
            importDir.mkdirs();
        }
        File file = new File(importDir, fileName);

        // Replaces any content in the file with the text encoded as UTF-8.
        FilesKt.writeText(file, fileContents, Charsets.UTF_8);
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        AppUtils.putString("\u0430\u0456\u0441BksTc0ZC", path);
        return Unit.INSTANCE;
    }

}
