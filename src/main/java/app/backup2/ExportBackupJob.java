/*
 * Coroutine body that writes the default export text to a backup file and yields that File, or
 * null when any step throws. invoke builds a fresh copy through create with the given continuation
 * and runs it at once with Unit, so the host page is the only state carried between copies.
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
import kotlin.text.Charsets;

public final class ExportBackupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingPage host;

    public ExportBackupJob(SettingPage settingPage, Continuation continuation) {
        super(2, continuation);
        this.host = settingPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportBackupJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        File file;
        SettingPage settingPage = this.host;
        // Rethrows if the coroutine was resumed with a failure, before any file work starts.
        ResultKt.throwOnFailure(obj);

        try {
            String exportTextDefault = ArgChecks.getExportTextDefault();
            // The name is built from the size of the record list held by the unconfined
            // dispatcher.
            String defaultFileName = AppUtils.buildTimestampedName(AppComponents.instance.getUnconfinedDispatcher().getRecordList().size());
            BasePage page = settingPage.getHostPage();
            file = AppUtils.exportBackupFile(page, defaultFileName);
            FilesKt.writeText(file, exportTextDefault, Charsets.UTF_8);
            return file;
        } catch (Exception e) {
            file = null;
        }

        return file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportBackupJob(this.host, continuation);
    }
}
