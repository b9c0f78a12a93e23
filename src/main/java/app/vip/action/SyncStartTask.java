package app.vip.action;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.account.util.BackupDownloadAction;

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
 * 在后台启动下载任务
 */
public final class SyncStartTask extends SuspendTask implements BinaryTask {
    public final SettingPage host;

    public SyncStartTask(SettingPage host, Completion completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object combine(Object scopeObj, Object completionObj) {
        TaskScope scope = (TaskScope) scopeObj;
        // Runs a fresh copy bound to the given completion right away. The scope is ignored by
        // copyWith.
        SyncStartTask copy = (SyncStartTask) this.copyWith((Completion) completionObj, scope);
        TaskResult result = TaskResult.SUCCESS;
        copy.invoke(result);
        return result;
    }

    @Override
    public final Completion copyWith(Completion completion, Object obj) {
        return new SyncStartTask(host, completion);
    }

    @Override
    public final Object invoke(Object o) {
        SettingPage host = this.host;
        ArgChecks.requireNonNull(o);
        BasePage page = host.getHostPage();
        // Branch 1 passes the success flag on to BackupResultTask.
        DialogCallbackTask callback = new DialogCallbackTask(host, 1);
        // Unlike the backup tasks, this stores no timestamp before launching.
        BackupDownloadAction action = new BackupDownloadAction(page, callback, null);
        // Runs on IO in the activity's lifecycle scope. invoke returns SUCCESS before the download
        // finishes.
        TaskLauncher.launch(
                LifecycleOwnerKt.getLifecycleScope(page.getActivity()),
                TaskDispatchers.IO,
                action,
                2
        );
        return TaskResult.SUCCESS;
    }
}
