/*
 * Coroutine body that hands the string it was built with to a kind 0 QrScanTask, which then runs
 * through the host page's runWithDialog. create copies host and uri into a fresh job bound to the
 * given continuation, and invoke creates that job and runs it at once.
 */
package account.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.account.callback.BasePage;
import app.dialog.DialogAnimator;

public final class QrImageDecodeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrScanDialog host;
    public final String uri;

    public QrImageDecodeJob(QrScanDialog qrScanDialog, String str, Continuation contextHolder) {
        super(2, contextHolder);
        this.host = qrScanDialog;
        this.uri = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QrImageDecodeJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine resumed with a failure, so the task is handed over only on a
        // successful resume.
        ResultKt.throwOnFailure(obj);
        DialogAnimator dialog = this.host;
        BasePage basePage = dialog.page;
        // Hand the result back to the page's UI thread.
        QrScanTask task = new QrScanTask(this.uri, 0, dialog);
        basePage.runWithDialog(task);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation contextHolder) {
        return new QrImageDecodeJob(this.host, this.uri, contextHolder);
    }
}
