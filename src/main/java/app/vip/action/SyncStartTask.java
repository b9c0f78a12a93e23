/*
 * Coroutine body that launches a BackupDownloadAction on the IO dispatcher in the host activity's
 * lifecycle scope, and reports the result to a branch-1 DialogCallbackTask. Unlike the two backup
 * tasks, it writes no timestamp. invoke builds a fresh copy through create and runs invokeSuspend
 * once, which returns as soon as the launch is scheduled.
 */
package app.vip.action;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.account.util.BackupDownloadAction;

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
 * 在后台启动下载任务
 */
public final class SyncStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingPage host;

    public SyncStartTask(SettingPage host, Continuation completion) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Object invoke(Object scopeObj, Object completionObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        SyncStartTask copy = (SyncStartTask) this.create(scope, (Continuation) completionObj);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SyncStartTask(host, completion);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SettingPage host = this.host;
        // Rethrows if the resume value holds a failure, so the download is not started in that
        // case.
        ResultKt.throwOnFailure(o);
        BasePage page = host.getHostPage();
        // Branch 1 shows a DialogAction that carries the success flag as well as the title and
        // message.
        DialogCallbackTask callback = new DialogCallbackTask(host, 1);
        BackupDownloadAction action = new BackupDownloadAction(page, callback, null);
        // The lifecycle scope ties the download to the activity, and the result arrives later
        // through the callback.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(page.getActivity()),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                action
        );
        return Unit.INSTANCE;
    }
}
