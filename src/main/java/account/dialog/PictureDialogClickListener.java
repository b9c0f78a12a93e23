/*
 * Handles PictureDialog clicks, with the action chosen at construction. Action 0 hides the dialog
 * with the default action, but only when it is cancelable. Any other value hides it with its
 * sureAction.
 */
package account.dialog;

import android.view.View;

import app.dialog.DialogAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PictureDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PictureDialog pictureDialog = dialog;
                Intrinsics.checkNotNullParameter(pictureDialog, "this$0");
                if (pictureDialog.cancelable) {
                    pictureDialog.hideWithAction(DialogAction.DEFAULT_ACTION);
                    return;
                }
                return;
            default:
                PictureDialog pictureDialog2 = dialog;
                Intrinsics.checkNotNullParameter(pictureDialog2, "this$0");
                // The cast throws ClassCastException if sureAction is not a Function0; a null
                // value passes the cast.
                pictureDialog2.hideWithAction((Function0) pictureDialog2.sureAction);
                return;
        }
    }

    public final PictureDialog dialog;
    public final int action;

    public PictureDialogClickListener(PictureDialog pictureDialog, int i) {
        this.action = i;
        this.dialog = pictureDialog;
    }
}
