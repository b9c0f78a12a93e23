/*
 * Builds a deferred dialog-or-navigation step for one of two pages, with the branch fixed by which
 * constructor ran. From a FileReadingFragment it shows a confirm dialog whose sure button runs
 * ReturnToLoginAction with reportOnly passed through. From a SettingPage it either shows a message
 * dialog or, when reportOnly is set, skips the dialog and navigates.
 */
package app.backup;

import app.account.callback.BasePage;
import account.dialog.ConfirmDialog2;
import app.account.intent.SettingPage;
import app.dialog.DialogAnimator;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.util.AppUtils;

import com.melleno.account.R;

/**
 * Mode is fixed by the constructor: 0 pairs with a FileReadingFragment, 1 with a SettingPage. invoke
 * casts presenter by mode, so each pairing must hold.
 */
public final class DialogAction extends Lambda implements Function0 {

    public final BasePage presenter;
    public final int mode;
    public final String tag;
    public final String message;
    /**
     * reportOnly means different things per mode. In mode 0 it is only forwarded to
     * ReturnToLoginAction, where true leads to LockedPage. In mode 1 it chooses the branch that
     * shows no dialog.
     */
    public final boolean reportOnly;

    public DialogAction(FileReadingFragment importSession, String tag, String message, boolean reportOnly) {
        super(0);
        this.mode = 0;
        this.presenter = importSession;
        this.tag = tag;
        this.message = message;
        this.reportOnly = reportOnly;
    }

    public DialogAction(boolean reportOnly, String tag, SettingPage settingPage, String message) {
        super(0);
        this.mode = 1;
        this.reportOnly = reportOnly;
        this.tag = tag;
        this.presenter = settingPage;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                FileReadingFragment importSession = (FileReadingFragment) this.presenter;
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(importSession.getHostPage());
                confirmDialog2.title = this.tag;
                String desc = this.message;
                // checkNotNullParameter throws if message is null, so a null message fails here
                // before the dialog is shown, even though the constructor stores null without
                // complaint.
                Intrinsics.checkNotNullParameter(desc, "desc");
                confirmDialog2.desc = desc;
                confirmDialog2.sureText = importSession.getDecodedString(R.string.dialog_004);
                // The sure button is the only callback set; the cancel button is hidden and the
                // dialog is not cancelable.
                confirmDialog2.onSure = new ReturnToLoginAction(this.reportOnly, importSession);
                confirmDialog2.hideCancel = true;
                confirmDialog2.cancelable = false;
                DialogAnimator.showDefault(confirmDialog2);
                return Unit.INSTANCE;
            default:
                SettingPage settingPage = (SettingPage) this.presenter;
                // In mode 1, reportOnly skips the dialog. It stores tag under a fixed key and
                // opens a new FileReadingFragment(true); message is not used on this path.
                if (this.reportOnly) {
                    AppUtils.saveString("\u0430\u0456\u0441BksTc0ZC", this.tag);
                    BasePage.startPage(settingPage, new FileReadingFragment(true));
                } else {
                    ConfirmDialog2 messageDialog = new ConfirmDialog2(settingPage.getHostPage());
                    messageDialog.title = this.tag;
                    String message = this.message;
                    Intrinsics.checkNotNullParameter(message, "message");
                    // The same message field lands in desc in mode 0 but in subTitle here, and
                    // this dialog sets no onSure callback.
                    messageDialog.subTitle = message;
                    messageDialog.sureText = settingPage.getDecodedString(R.string.dialog_004);
                    messageDialog.hideCancel = true;
                    messageDialog.cancelable = false;
                    DialogAnimator.showDefault(messageDialog);
                }
                return Unit.INSTANCE;
        }
    }
}
