/*
 * Coroutine body that works like BackupNowTask: it saves the current time under the same
 * preference key and launches a WebDAV backup on the IO dispatcher in the host activity's
 * lifecycle scope. The difference is the callback. Results go to SwitchCallbackTask, which keeps
 * the switch so that a failed backup can turn it off. invoke creates a fresh copy through create
 * and runs invokeSuspend once, which returns as soon as the launch is scheduled.
 */
package app.vip.action;

import app.account.intent.SettingPage;

import app.account.callback.BasePage;

import app.account.util.WebDavBackupTask;

import app.util.AppUtils;
import kotlin.ResultKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.lib.view.SwitchButton;

/**
 * 记录时间戳后在后台启动备份任务，结果交给开关回调处理
 */
public final class SwitchSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingPage host;
    /**
     * The switch that started the sync; create carries it into each copy, and it is handed on to
     * the callback.
     */
    public final SwitchButton switchButton;

    public SwitchSyncTask(SettingPage host, SwitchButton switchButton, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.switchButton = switchButton;
    }

    @Override
    public final Object invoke(Object scopeObj, Object completionObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        SwitchSyncTask copy = (SwitchSyncTask) this.create(scope, (Continuation) completionObj);
        Unit result = Unit.INSTANCE;
        copy.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SwitchSyncTask(host, switchButton, completion);
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        SettingPage host = this.host;
        // Rethrows a failed resume value before any side effect takes place.
        ResultKt.throwOnFailure(resultObj);

        BasePage page = host.getHostPage();
        SwitchCallbackTask callback = new SwitchCallbackTask(host, this.switchButton);
        String ts = String.valueOf(System.currentTimeMillis());
        // BackupNowTask writes the same key, so the stored value is the start time of whichever
        // backup began last.
        AppUtils.saveString("\u0430\u0456\u0441BksTc0NC", ts);

        WebDavBackupTask task = new WebDavBackupTask(page, null, callback);
        // The launch returns at once; the backup outcome reaches the switch later through the
        // callback.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(page.getActivity()),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                task
        );

        return Unit.INSTANCE;
    }
}
