/*
 * One click listener serves the background, cancel button and sure button of a
 * BottomConfirmDialog, and the integer type fixed at construction picks the behaviour. Type 0
 * closes with the default action, but only while the dialog is cancelable. Type 1 closes with
 * cancelAction, and any other value closes with defaultAction.
 */
package account.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.dialog.DialogAction;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final BottomConfirmDialog dialog;

    public ActionClickListener(BottomConfirmDialog bottomConfirmDialog, int i) {
        this.type = i;
        this.dialog = bottomConfirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        BottomConfirmDialog bottomConfirmDialog = this.dialog;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(bottomConfirmDialog, "this$0");
                // When the dialog is not cancelable, a background tap does nothing and the dialog
                // stays open.
                if (bottomConfirmDialog.cancelable) {
                    bottomConfirmDialog.hideWithAction(DialogAction.DEFAULT_ACTION);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(bottomConfirmDialog, "this$0");
                bottomConfirmDialog.hideWithAction(bottomConfirmDialog.cancelAction);
                return;
            default:
                Intrinsics.checkNotNullParameter(bottomConfirmDialog, "this$0");
                // defaultAction is declared as a Lambda, so it is cast to Function0 for
                // hideWithAction; its initial value, DialogChoice.NONE, implements Function0.
                bottomConfirmDialog.hideWithAction((Function0) bottomConfirmDialog.defaultAction);
                return;
        }
    }
}
