/*
 * Coroutine body that writes the text from ArgChecks.getExportText for the host page into a new
 * file. The file goes in an ExportText folder under the app's private files directory. It returns
 * that File, or null if any step throws. As in ExportBackupJob, invoke runs a fresh copy made by
 * create, and only the host page is shared between copies.
 */
package app.backup2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import app.account.callback.BasePage;
import app.util.AppUtils;
import app.util.ArgChecks;
import app.registry.AppComponents;
import app.account.intent.SettingPage;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ExportTextTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingPage host;

    public ExportTextTask(SettingPage settingPage, Continuation continuation) {
        super(2, continuation);
        this.host = settingPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportTextTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        File file;
        SettingPage settingPage = this.host;
        ResultKt.throwOnFailure(obj);
        try {
            String exportText = ArgChecks.getExportText(settingPage.getHostPage());
            String buildTimestampedLabel = AppUtils.buildTimestampedFileName(AppComponents.instance.getUnconfinedDispatcher().getRecordList().size());
            BasePage hostPage = settingPage.getHostPage();
            // A null name throws NullPointerException here, and the catch below turns it into a
            // null result.
            Intrinsics.checkNotNullParameter(buildTimestampedLabel, "fileName");
            file = new File(hostPage.getActivity().getFilesDir(), "/ExportText");
            // The folder must exist before writeText creates the file inside it, or the write
            // would fail.
            AppUtils.ensureDirectory(file);
            file = new File(file, buildTimestampedLabel);
            FilesKt.writeText(file, exportText, Charsets.UTF_8);
            return file;
        } catch (Exception e) {
            file = null;
            return file;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportTextTask(this.host, continuation);
    }
}
