package account.dialog;

import app.util.ArgChecks;

import app.account.callback.BasePage;
import app.dialog.DialogAnimator;
import async.ContextHolder;
import functions.Suspendable;
import jobs.BaseSwitchTask;
import results.TaskResult;
import scopes.CoroutineHolder;

/**
 * Job that hands its uri string to QrScanTask kind 0 on the page's UI thread.
 */
public final class QrImageDecodeJob extends BaseSwitchTask implements Suspendable {
    public final QrScanDialog host;
    public final String uri;

    public QrImageDecodeJob(QrScanDialog qrScanDialog, String str, ContextHolder contextHolder) {
        super(contextHolder);
        this.host = qrScanDialog;
        this.uri = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through create with the new context, then runs that
        // copy.
        return ((QrImageDecodeJob) create((ContextHolder) obj2, (CoroutineHolder) obj)).invokeSuspend(TaskResult.DONE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArgChecks.throwOnFailure(obj);
        DialogAnimator dialog = this.host;
        BasePage basePage = dialog.page;
        // Hand the result back to the page's UI thread.
        QrScanTask task = new QrScanTask(this.uri, 0, dialog);
        basePage.runOnUi(task);
        return TaskResult.DONE;
    }

    @Override
    public final ContextHolder create(ContextHolder contextHolder, Object obj) {
        // Any field added to this class must be copied here too, or invoked copies lose it.
        return new QrImageDecodeJob(this.host, this.uri, contextHolder);
    }
}
