/*
 * One click handler shared by several EditDialog controls, where clickId picks the behaviour. Id 0
 * runs the dialog's optional descTask. Id 1 hides the soft keyboard when the keyboard view's
 * suppressLayout flag is set, and otherwise closes a cancelable dialog. Id 2 closes the dialog
 * whether or not it is cancelable. Any other id passes a DialogFocusTask with id 0 to
 * hideWithAction.
 */
package account.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melleno.account.lib.view.KeyboardView;

import app.dialog.DialogAction;
import purchase.PurchaseDialogTask;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final EditDialog dialog;

    /**
     * Fixed at construction; selects the case in onClick.
     */
    public final int clickId;

    @Override
    public final void onClick(View view) {
        switch (this.clickId) {
        case 0:
            EditDialog mH = this.dialog;
            PurchaseDialogTask previewpage2 = mH.descTask;
            // Without descTask, the click does nothing.
            if (previewpage2 != null) {
                previewpage2.invoke();
                return;
            }
            return;
        case 1:
        EditDialog mH2 = this.dialog;
            KeyboardView keyboardView = mH2.keyboardView;
            // A missing keyboard view throws an uninitialized-property exception instead of doing
            // nothing.
            if (keyboardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mKeyboardView");
                throw null;
            } else if (keyboardView.suppressLayout) {
                View editView = mH2.editView;
                if (editView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                    throw null;
                }
                InputMethodManager manager = null;
                // The manager stays null if the service is absent or of another type; in that case
                // the tap does nothing.
                Object systemService = editView.getContext().getSystemService("input_method");
                if (systemService instanceof InputMethodManager) {
                    manager = (InputMethodManager) systemService;
                }
                if (manager != null) {
                    manager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
                }
            } else if (mH2.cancelable) {
                mH2.hideWithAction(DialogAction.DEFAULT_ACTION);
            }
            return;
        case 2:
         // Unlike id 1, this path does not check cancelable.
         mH = this.dialog;
        mH.hideWithAction(DialogAction.DEFAULT_ACTION);
        return;
        // Covers every id other than 0, 1 and 2.
        default:
        EditDialog editDialog = this.dialog;
            editDialog.hideWithAction(new DialogFocusTask(editDialog, 0));
            return;
        }
    }

    public DialogClickListener(EditDialog dialog, int clickId) {
        this.clickId = clickId;
        this.dialog = dialog;
    }
}
