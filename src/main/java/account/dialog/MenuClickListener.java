/*
 * Handles clicks in a MenuDialog on a menu item view, the backdrop, or the cancel entry, chosen by
 * the int given at construction. An item click finds the clicked view's position in itemViews and
 * runs the MenuItem at the same position in items through hideWithAction, so both lists must stay
 * in the same order and length. The backdrop closes only when the dialog is cancelable; the cancel
 * entry always closes with the default action.
 */
package account.dialog;

import android.view.View;

import java.util.ArrayList;

import app.dialog.DialogAnimator;
import app.dialog.DialogAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    // 0: a menu item, 1: the backdrop, otherwise the cancel entry
    public final int type;
    public final MenuDialog owner;

    public MenuClickListener(MenuDialog dialog, int i) {
        this.type = i;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                MenuDialog menuDialog = this.owner;
                Intrinsics.checkNotNullParameter(menuDialog, "this$0");
                ArrayList arrayList = menuDialog.itemViews;
                Intrinsics.checkNotNullParameter(arrayList, "<this>");
                // A view not found in itemViews gives -1 and the click is ignored; the third item
                // view (index 2) runs items.get(2).action.
                int indexOf = arrayList.indexOf(view);
                if (indexOf >= 0) {
                    menuDialog.hideWithAction((Function0) ((MenuItem) menuDialog.items.get(indexOf)).action);
                    return;
                }
                return;
            case 1:
                MenuDialog menuDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(menuDialog2, "this$0");
                if (menuDialog2.cancelable) {
                    menuDialog2.hideWithAction(DialogAction.DEFAULT_ACTION);
                    return;
                }
                return;
            default:
                DialogAnimator baseDialog = this.owner;
                Intrinsics.checkNotNullParameter(baseDialog, "this$0");
                baseDialog.hideWithAction(DialogAction.DEFAULT_ACTION);
                return;
        }
    }
}
