/*
 * Coroutine body that saves the current time to a stored preference and then starts a WebDAV
 * backup on the IO dispatcher, inside the host activity's lifecycle scope. invoke builds a fresh
 * instance through create and runs invokeSuspend on it once. invokeSuspend never suspends, so it
 * returns as soon as the launch is scheduled. The backup's result goes to a branch-0
 * DialogCallbackTask, which shows it in a dialog on the settings page.
 */
package app.vip.action;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.account.util.WebDavBackupTask;

import app.util.AppUtils;
import kotlin.ResultKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.LifecycleOwnerKt;

/**
 * 记录时间戳后在后台启动备份任务
 */
public final class BackupNowTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Settings page that supplies the host page and receives the result dialog; create copies it
     * into each new instance.
     */
    public final SettingPage host;

    public BackupNowTask(SettingPage host, Continuation completion) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Object invoke(Object scopeObj, Object completionObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        BackupNowTask copy = (BackupNowTask) this.create(scope, (Continuation) completionObj);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new BackupNowTask(host, completion);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SettingPage host = this.host;
        // Rethrows if the resume value carries a failure, so nothing below runs after a failed
        // resume.
        ResultKt.throwOnFailure(o);
        BasePage page = host.getHostPage();
        DialogCallbackTask callback = new DialogCallbackTask(host, 0);
        String now = String.valueOf(System.currentTimeMillis());
        // The start time is written before the launch, so it is stored whether or not the backup
        // later succeeds.
        AppUtils.saveString("\u0430\u0456\u0441BksTc0NC", now);
        WebDavBackupTask task = new WebDavBackupTask(page, null, callback);
        // The lifecycle scope ties the backup to the activity's lifecycle, and the IO dispatcher
        // keeps it off the main thread.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(page.getActivity()),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                task
        );
        return Unit.INSTANCE;
    }
}
