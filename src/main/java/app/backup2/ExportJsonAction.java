/*
 * Writes the JSON export built by ArgChecks into the host activity's files directory, naming the
 * file from the current account count. It returns the written File, or null if any step throws.
 * invoke creates a fresh copy and runs its body with no suspension.
 */
package app.backup2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.text.Charsets;

import app.registry.AppComponents;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.util.AppUtils;

import app.util.ArgChecks;

import kotlin.io.FilesKt;

import java.io.File;

public final class ExportJsonAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingPage page;

    public ExportJsonAction(SettingPage page, Continuation contextHolder) {
        super(2, contextHolder);
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportJsonAction) this.create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Writes the JSON export to filesDir/ExportJson and returns the file, or null on failure.
    @Override
    public final Object invokeSuspend(Object obj) {
        File file;
        ResultKt.throwOnFailure(obj);
        try {
            // The export is built first, so a failure here skips the account lookup and the write
            // and yields null.
            String jsonExport = ArgChecks.buildJsonExport();

            // The file name is derived from the current account count, so exports made with
            // different account counts get different names.
            int size = AppComponents.instance.getUnconfinedDispatcher().loadAccounts().size();

            String timestamp = AppUtils.buildTimestampedTag(size);
            BasePage hostPage = page.getHostPage();
            // Throws if the tag is null; the catch below turns that into a null result.
            Intrinsics.checkNotNullParameter(timestamp, "fileName");
            File filesDir = hostPage.getActivity().getFilesDir();
            // The leading slash is resolved relative to filesDir, so this is filesDir/ExportJson.
            // ensureDirectory runs before the file is created inside it.
            File file2 = new File(filesDir, "/ExportJson");
            AppUtils.ensureDirectory(file2);
            file = new File(file2, timestamp);
            // Replaces any earlier file with the same name.
            FilesKt.writeText(file, jsonExport, Charsets.UTF_8);
        } catch (Exception e) {
            file = null;
        }
        return file;
    }

    @Override
    public final Continuation create(Object obj, Continuation contextHolder) {
        return new ExportJsonAction(page, contextHolder);
    }
}
