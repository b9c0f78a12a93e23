package app.vip.action;

import app.account.intent.SettingPage;

import app.account.callback.BasePage;

import app.account.util.WebDavBackupTask;

import app.util.AppUtils;
import app.util.ArgChecks;

import scheduler.TaskDispatchers;
import scheduler.TaskLauncher;
import scheduler.TaskScope;

import async.Completion;

import coroutine.SuspendTask;

import functions.BinaryTask;

import result.TaskResult;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.lib.view.SwitchButton;

/**
 * 记录时间戳后在后台启动备份任务，结果交给开关回调处理
 */
public final class SwitchSyncTask extends SuspendTask implements BinaryTask {
    public final SettingPage host;
    public final SwitchButton switchButton;

    public SwitchSyncTask(SettingPage host, SwitchButton switchButton, Completion completion) {
        super(completion);
        this.host = host;
        this.switchButton = switchButton;
    }

    /**
     * Runs a fresh copy bound to the given completion right away. The scope is only passed to
     * copyWith, which ignores it.
     */
    @Override
    public final Object combine(Object scopeObj, Object completionObj) {
        TaskScope scope = (TaskScope) scopeObj;
        SwitchSyncTask copy = (SwitchSyncTask) this.copyWith((Completion) completionObj, scope);
        TaskResult result = TaskResult.SUCCESS;
        copy.invoke(result);
        return result;
    }

    @Override
    public final Completion copyWith(Completion completion, Object obj) {
        return new SwitchSyncTask(host, switchButton, completion);
    }

    @Override
    public final Object invoke(Object resultObj) {
        SettingPage host = this.host;
        ArgChecks.requireNonNull(resultObj);

        BasePage page = host.getHostPage();
        SwitchCallbackTask callback = new SwitchCallbackTask(host, this.switchButton);
        // The timestamp is stored before the backup is launched. It records the attempt and is
        // written even if the backup later fails.
        String ts = String.valueOf(System.currentTimeMillis());
        AppUtils.saveString("\u0430\u0456\u0441BksTc0NC", ts);

        WebDavBackupTask task = new WebDavBackupTask(page, null, callback);
        // Runs on the IO dispatcher in the activity's lifecycle scope. invoke returns SUCCESS at
        // once, and the result reaches the switch only through SwitchCallbackTask.
        TaskLauncher.launch(
                LifecycleOwnerKt.getLifecycleScope(page.getActivity()),
                TaskDispatchers.IO,
                task,
                2
        );

        return TaskResult.SUCCESS;
    }
}
