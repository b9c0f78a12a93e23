package app.account.listener;

import app.dialog.DialogAction;
import app.dialog.DialogAnimator;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance serves one button, picked by type. Type 0 closes the dialog, and any other type
 * generates a new password. A null dialog is only caught here on click, not when the
 * listener is built.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final RandomPasswordDialog dialog;

    public ActionClickListener(RandomPasswordDialog actionDialog, int i) {
        this.type = i;
        this.dialog = actionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogAnimator dialogAnimator = this.dialog;
                Intrinsics.checkNotNullParameter(dialogAnimator, "this$0");
                dialogAnimator.hideWithAction(DialogAction.DEFAULT_ACTION);
                return;
            case 1:
                RandomPasswordDialog actionDialog = this.dialog;
                Intrinsics.checkNotNullParameter(actionDialog, "this$0");
                actionDialog.generatePassword();
                return;
            default:
                RandomPasswordDialog actionDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(actionDialog2, "this$0");
                actionDialog2.generatePassword();
                return;
        }
    }
}
