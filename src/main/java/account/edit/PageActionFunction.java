/*
 * Runs one of five argument-less actions on an EditAccountFragment, chosen by the type code fixed
 * at construction, so that one class can back several menu items and buttons. Each branch reads or
 * changes the fragment's state directly and returns Unit.
 */
package account.edit;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melleno.account.lib.view.BigButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageActionFunction extends Lambda implements Function0 {
    public final int type;
    public final EditAccountFragment page;

    public PageActionFunction(EditAccountFragment page, int type) {
        super(0);
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            // Type 0 empties the edited account's tags and redraws the text at once, so the
            // cleared list shows without reopening the page.
            case 0:
                page.editingAccount.tagList.clear();
                page.refreshDisplayText();
                return Unit.INSTANCE;
            // Type 1 is the close path. It hides the keyboard first, then sends unsaved changes to
            // a confirmation dialog and closes straight away only when nothing changed.
            case 1:
                View mLayoutRoot = page.mLayoutRoot;
                InputMethodManager inputMethodManager = null;
                // An unset mLayoutRoot means the fragment's view was never set up. The Kotlin
                // helper throws, so the following throw statement is never reached.
                if (mLayoutRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutRoot");
                    throw null;
                }
                Object systemService = mLayoutRoot.getContext().getSystemService("input_method");
                // A missing service, or one of another type, yields no manager, and the hide step
                // is then skipped instead of failing.
                if (!(systemService instanceof InputMethodManager)) {
                    systemService = null;
                }
                InputMethodManager inputMethodManager2 = (InputMethodManager) systemService;
                if (inputMethodManager2 != null) {
                    inputMethodManager = inputMethodManager2;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mLayoutRoot.getWindowToken(), 0);
                }
                if ((page).hasChanges()) {
                    page.showCancelDialog();
                } else {
                    page.closePage();
                }
                return Unit.INSTANCE;
            case 2:
                page.showSaveTipDialog();
                return Unit.INSTANCE;
            case 3:
                page.finishPage();
                return Unit.INSTANCE;
            // Any type other than 0 to 3 replays a tap on the big button through the fragment's
            // own onClick.
            default:
                BigButton it = page.mBigButton;
                if (it == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
                    throw null;
                }
                EditAccountFragment editAccountFragment = page;
                editAccountFragment.onClick(it);
                return Unit.INSTANCE;
        }
    }
}
