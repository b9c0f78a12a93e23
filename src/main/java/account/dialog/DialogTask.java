/*
 * Zero-argument callback that bundles three actions, chosen by taskId and fed an untyped owner and
 * two string arguments. Id 0 forwards both strings to a QrScanDialog's callback. Id 1 stores both
 * strings and the current time through AppUtils, shows a loading dialog on an InitPage, and
 * launches InitPageTask2 through DelayThenRunAction in the activity's lifecycle scope. Id 2 builds
 * and shows a single-button, non-cancelable ConfirmDialog2 from a SettingPage. The owner must have
 * the type its id casts to, or invoke throws ClassCastException.
 */
package account.dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;

import app.account.callback.BasePage;
import app.account.init.InitPage;
import app.account.init.InitPageTask2;
import app.account.intent.SettingPage;
import app.account.util.DelayThenRunAction;
import app.dialog.DialogAnimator;
import app.util.AppUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogTask extends Lambda implements Function0 {
    public final int taskId;

    /**
     * Both arguments are cast to String in every case that reads them.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object owner;

    @Override
    public final Object invoke() {
        // taskId selects which of the merged callbacks runs
        switch (taskId) {
            case 0:
                QrScanDialog host = (QrScanDialog) owner;
                host.callback.invoke((String) firstArg, (String) secondArg);
                return Unit.INSTANCE;
            case 1:
                AppUtils.putString("\u0430\u0456\u0441BksTc0VC", (String) firstArg);
                String value = (String) secondArg;
                AppUtils.putString("\u0430\u0456\u0441BksTc0VB", value);
                AppUtils.putString("\u0430\u0456\u0441BksTc0dC",
                        String.valueOf(System.currentTimeMillis()));
                InitPage page = (InitPage) owner;
                BasePage.showLoadingDialog(page);
                InitPageTask2 task = new InitPageTask2(page, null);
                // Using the activity's lifecycle scope ties the coroutine to that activity, so it
                // is cancelled when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(page.getActivity()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new DelayThenRunAction(2000L, task, null));
                return Unit.INSTANCE;
            case 2:
                SettingPage pageC = (SettingPage) owner;
                // The dialog is built on the host page, not on the SettingPage itself.
                ConfirmDialog2 dialog = new ConfirmDialog2(pageC.getHostPage());
                dialog.title = (String) firstArg;
                String message = (String) secondArg;
                dialog.subTitle = message;
                dialog.sureText = pageC.getDecodedString(R.string.dialog_004);
                // Together, these leave one button that only the sure view can act on, and they
                // make hide() a no-op.
                dialog.hideCancel = true;
                dialog.cancelable = false;
                DialogAnimator.showDefault(dialog);
                return Unit.INSTANCE;
            default:
                // Any id other than 0 to 2 fails when the task runs, not when it is constructed.
                throw new IllegalStateException();
        }
    }



    /**
     * General constructor. The argument order is owner, first, second, id, unlike the id-1
     * constructor below.
     */
    public DialogTask(Object owner, Object firstArg, Object secondArg, int taskId) {
        super(0);
        this.taskId = taskId;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Shortcut for id 1. The strings come first and the InitPage owner last.
     */
    public DialogTask(String firstArg, String secondArg, InitPage owner) {
        super(0);
        this.taskId = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.owner = owner;
    }
}
