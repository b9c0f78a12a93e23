package app.backup2;

import runtime.Intrinsics;

import coroutines.CoroutineHolder;

import results.TaskResult;

import functions.Suspendable;

import context.ContextHolder;

import tasks.BaseSwitchTask;

import text.Charsets;

import app.registry.AppComponents;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.util.AppUtils;

import app.util.ArgChecks;

import files.FileUtils;

import java.io.File;

public final class ExportJsonAction extends BaseSwitchTask implements Suspendable {
    public final SettingPage page;

    public ExportJsonAction(SettingPage page, ContextHolder contextHolder) {
        super(contextHolder);
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineHolder coroutineHolder = (CoroutineHolder) obj;
        ContextHolder contextHolder = (ContextHolder) obj2;
        // Builds a fresh copy bound to the given context and runs its body at once with UNIT as
        // the resume value.
        return ((ExportJsonAction) this.create(contextHolder, coroutineHolder)).invokeSuspend(TaskResult.UNIT);
    }

    // Writes the JSON export to filesDir/ExportJson and returns the file, or null on failure.
    @Override
    public final Object invokeSuspend(Object obj) {
        File file;
        ArgChecks.checkNotNull(obj);
        try {
            String jsonExport = ArgChecks.buildJsonExport();
            AppComponents appComponents = AppComponents.INSTANCE;

            // The file name is derived from the current page count, so exports made with different
            // page counts get different names.
            int size = appComponents.getUnconfinedDispatcher().getPages().size();

            String timestamp = AppUtils.buildTimestampedTag(size);
            BasePage hostPage = page.getHostPage();
            Intrinsics.checkNotNullParameter(timestamp, "fileName");
            File filesDir = hostPage.getActivity().getFilesDir();
            // java.io.File resolves a child with a leading slash under the parent, so this is
            // filesDir/ExportJson.
            File file2 = new File(filesDir, "/ExportJson");
            AppUtils.ensureDirectory(file2);
            file = new File(file2, timestamp);
            FileUtils.writeText(file, jsonExport, Charsets.UTF_8);
        } catch (Exception e) {
            file = null;
        }
        return file;
    }

    @Override
    public final ContextHolder create(ContextHolder contextHolder, Object obj) {
        return new ExportJsonAction(page, contextHolder);
    }
}
