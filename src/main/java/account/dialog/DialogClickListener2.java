/*
 * Click listener for ConfirmDialog2, with behaviour chosen by the type given at construction. Type
 * 0 runs subTitleAction and type 1 runs descAction, and both leave the dialog open. Type 2 closes
 * with the default action only while cancelable. Type 3 closes with onCancel, and any other type
 * closes with onSure. The listener holds no state of its own; it reads the dialog's fields at
 * click time, so changes made after setup still apply.
 */
package account.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.dialog.DialogAction;
import app.hello.HelloPageAction;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int type;
    public final ConfirmDialog2 dialog;

    public DialogClickListener2(ConfirmDialog2 confirmDialog2, int i) {
        this.type = i;
        this.dialog = confirmDialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmDialog2 confirmDialog2 = this.dialog;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
                Function0 subTitleAction = confirmDialog2.subTitleAction;
                // A null subTitleAction means the subtitle has no handler, and the tap is ignored.
                if (subTitleAction != null) {
                    subTitleAction.invoke();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
                Function0 descAction = confirmDialog2.descAction;
                // Likewise, a null descAction makes a description tap do nothing.
                if (descAction != null) {
                    descAction.invoke();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
                // A non-cancelable dialog ignores this tap and stays open.
                if (confirmDialog2.cancelable) {
                    confirmDialog2.hideWithAction(DialogAction.DEFAULT_ACTION);
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
                // onCancel is cast to Function0, so a value that is not a Function0 throws
                // ClassCastException here.
                confirmDialog2.hideWithAction((Function0) confirmDialog2.onCancel);
                return;
            default:
                Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
                confirmDialog2.hideWithAction((Function0) confirmDialog2.onSure);
                return;
        }
    }
}
