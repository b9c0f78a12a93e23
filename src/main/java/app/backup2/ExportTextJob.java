package app.backup2;

import O0OOoOO0.OOO0OOOO0oO_2;

import app.account.callback.BasePage;
import app.common.AppUtils;
import app.util.ArgChecks;
import app.registry.AppComponents;
import app.account.intent.SettingPage;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

/**
 * Same flow as ExportTextTask, but it takes its text from getExportTextDefault and its location
 * from exportBackupFile. It returns null on any failure.
 */
public final class ExportTextJob extends OOO0OOOO0oO_2 implements Function2 {
    public final SettingPage host;

    public ExportTextJob(SettingPage settingPage, Continuation continuation) {
        super(continuation);
        this.host = settingPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportTextJob) OOOO0OOOOOOo((Continuation) obj2, obj)).OOO0OOOOOo0(Unit.INSTANCE);
    }


    @Override
    public final Object OOO0OOOOOo0(Object obj) {
        File file;
        SettingPage settingPage = this.host;
        // Outside the try, so a failure here propagates rather than producing null.
        ArgChecks.throwOnFailure(obj);

        try {
            String exportTextDefault = ArgChecks.getExportTextDefault();
            // The name is derived from the current record count.
            String defaultFileName = AppUtils.buildTimestampedName(AppComponents.instance.getUnconfinedDispatcher().getRecordList().size());
            BasePage page = settingPage.getHostPage();
            file = AppUtils.exportBackupFile(page, defaultFileName);
            FilesKt.writeText(file, exportTextDefault, Charsets.UTF_8);
            return file;
        } catch (Exception e) {
            // Any exception, including a write failure, is swallowed, and the method returns null.
            file = null;
        }

        return file;
    }

    @Override
    public final Continuation OOOO0OOOOOOo(Continuation continuation, Object obj) {
        return new ExportTextJob(this.host, continuation);
    }
}
