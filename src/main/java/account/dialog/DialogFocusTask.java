/*
 * Deferred action on an EditDialog, selected by clickId. Id 0 trims the edit view's text and
 * passes it to the dialog's dialogStyle callback. Any other id, and only when descClickable is
 * set, focuses the edit view and posts a DispatchTask to it. Both paths return Unit.
 */
package account.dialog;

import android.view.View;

import app.camera.DispatchTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DialogFocusTask extends Lambda implements Function0 {
    public final int clickId;

    public final EditDialog dialog;

    @Override
    public final Object invoke() {
        switch (clickId) {
            case 0:
                EditDialog editDialog = this.dialog;
                // dialogStyle is cast to a one-argument function, so it must implement Function1
                // or this throws ClassCastException.
                Function1 function1 = (Function1) editDialog.dialogStyle;
                if (editDialog.editView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                    throw null;
                }
                // Leading and trailing whitespace is removed first, so "  abc " reaches the
                // callback as "abc".
                String trimEdgeChars = StringsKt.trim(String.valueOf(editDialog.editView.getText())).toString();
                function1.invoke(trimEdgeChars);
                break;
            default:
                EditDialog mH = this.dialog;
                // When descClickable is false, this id does nothing and just returns Unit.
                if (mH.descClickable) {
                    View view = mH.editView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                        throw null;
                    }
                    view.requestFocus();
                    // Posting queues the DispatchTask on the view's message queue instead of
                    // running it inside this call, after the focus request.
                    view.post(new DispatchTask(3, view));
                }
        }
        return Unit.INSTANCE;
    }

    public DialogFocusTask(EditDialog dialog, int clickId) {
        // Arity 0 matches Function0.
        super(0);
        this.clickId = clickId;
        this.dialog = dialog;
    }
}
