/*
 * Routes clicks from the confirm dialog's backdrop, cancel button and confirm button to
 * ConfirmDialog.hideWithAction, picking the action from the int given at construction.
 * ConfirmDialog.prepareViews creates one instance per view with types 0, 1 and 2. Only the
 * backdrop checks the dialog's cancelable flag.
 */
package account.dialog;

import android.view.View;

import app.dialog.DialogAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    // 0: backdrop, 1: cancel button, otherwise the confirm button
    public final int type;
    public final ConfirmDialog owner;

    public ButtonClickListener(ConfirmDialog dialog, int i) {
        this.type = i;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any type other than 0 or 1 falls to the default branch, so the type 2 that prepareViews
        // gives the confirm view runs the dialog's action lambda.
        switch (type) {
            case 0: {
                ConfirmDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (dialog.cancelable) {
                    dialog.hideWithAction(DialogAction.DEFAULT_ACTION);
                    return;
                }
                return;
            }
            case 1: {
                ConfirmDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The cancel button closes the dialog even when cancelable is false, passing the
                // fixed scope choice rather than the default action.
                dialog.hideWithAction(dialog.scope);
                return;
            }
            default: {
                ConfirmDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.hideWithAction((Function0) dialog.action);
                return;
            }
        }
    }
}
