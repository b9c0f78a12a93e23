package app.account.listener;

import app.dialog.DialogAction;
import app.dialog.DialogAnimator;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance serves one button, picked by type. Type 0 runs the dialog's default action, and
 * any other type dismisses the dialog. A null dialog is only caught here on click, not when the
 * listener is built.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final ActionDialog dialog;

    public ActionClickListener(ActionDialog actionDialog, int i) {
        this.type = i;
        this.dialog = actionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogAnimator dialogAnimator = this.dialog;
                Intrinsics.checkNotNullParameter(dialogAnimator, "this$0");
                dialogAnimator.performAction(DialogAction.DEFAULT_ACTION);
                return;
            case 1:
                ActionDialog actionDialog = this.dialog;
                Intrinsics.checkNotNullParameter(actionDialog, "this$0");
                actionDialog.dismissDialog();
                return;
            default:
                ActionDialog actionDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(actionDialog2, "this$0");
                actionDialog2.dismissDialog();
                return;
        }
    }
}
