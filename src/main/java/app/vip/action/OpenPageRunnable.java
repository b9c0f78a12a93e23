package app.vip.action;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.account.util.WebDavBackupTask;

import app.util.AppUtils;
import app.util.ArgChecks;

import scheduler.TaskDispatchers;
import scheduler.TaskLauncher;
import scheduler.TaskScope;

import async.Completion;

import coroutine.SuspendTask;

import result.TaskResult;

import functions.BinaryTask;

import androidx.lifecycle.LifecycleOwnerKt;

/**
 * 记录时间戳后在后台启动备份任务
 */
public final class OpenPageRunnable extends SuspendTask implements BinaryTask {
    public final SettingPage host;

    public OpenPageRunnable(SettingPage host, Completion completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object combine(Object scopeObj, Object completionObj) {
        TaskScope scope = (TaskScope) scopeObj;
        // Runs a fresh copy bound to the given completion right away. The scope is ignored by
        // copyWith.
        OpenPageRunnable copy = (OpenPageRunnable) this.copyWith((Completion) completionObj, scope);
        TaskResult result = TaskResult.SUCCESS;
        copy.invoke(result);
        return result;
    }

    @Override
    public final Completion copyWith(Completion completion, Object obj) {
        return new OpenPageRunnable(host, completion);
    }

    @Override
    public final Object invoke(Object o) {
        SettingPage host = this.host;
        ArgChecks.requireNonNull(o);
        BasePage page = host.getHostPage();
        // Branch 0 shows the result as a plain DialogTask. Unlike SwitchSyncTask, no switch is
        // touched on failure.
        DialogCallbackTask callback = new DialogCallbackTask(host, 0);
        String now = String.valueOf(System.currentTimeMillis());
        // Same key as SwitchSyncTask. It is written before launch, so it marks the attempt even if
        // the backup fails.
        AppUtils.saveString("\u0430\u0456\u0441BksTc0NC", now);
        WebDavBackupTask task = new WebDavBackupTask(page, null, callback);
        // Runs on IO in the activity's lifecycle scope. invoke returns before the backup finishes.
        TaskLauncher.launch(
                LifecycleOwnerKt.getLifecycleScope(page.getActivity()),
                TaskDispatchers.IO,
                task,
                2
        );
        return TaskResult.SUCCESS;
    }
}
