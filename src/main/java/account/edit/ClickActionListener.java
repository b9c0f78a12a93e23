/*
 * Dispatches a view click according to kind and treats target as a different type for each kind.
 * Kind 0 expects an EditAccountFragment and opens a TagPickerDialog over the edited account's tag
 * list. Kind 1 expects a Function0 and invokes it. Kind 2 expects a TitleBar and routes the click
 * by which of its buttons was pressed. Any other kind throws IllegalStateException. If target's
 * runtime type does not match the kind, the cast throws ClassCastException.
 */
package account.edit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.action.TagPickerDialog;
import app.dialog.DialogAnimator;
import app.account.callback.BasePage;

import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.TitleBar;

import java.lang.ref.Reference;

/**
 * Click handler; {@code kind} selects which action runs on {@code target}.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * 0 for the tag picker, 1 for a plain action, 2 for title bar buttons.
     */
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                EditAccountFragment fragment = (EditAccountFragment) target;
                // Fails fast if target is null, before the fragment's account is read.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The picker gets the account's current tag list and a PageUpdateFunction built
                // with kind 1 as its callback.
                DialogAnimator.showDefault(new TagPickerDialog(fragment, fragment.editingAccount.tagList, new PageUpdateFunction(fragment, 1)));
                break;
            }
            case 1: {
                // touches the class so that it is initialized
                int value = BigButton.DEFAULT_VALUE;
                Function0 action = (Function0) target;
                Intrinsics.checkNotNullParameter(action, "$action");
                action.invoke();
                break;
            }
            case 2: {
                // touches the class so that it is initialized
                int value = TitleBar.DEFAULT_VALUE;
                TitleBar titleBar = (TitleBar) target;
                // The back button prefers its callback. Only when none is set does it finish the
                // page held by finishPageRef, and it skips that step if the reference is missing
                // or already cleared.
                if (Intrinsics.areEqual(view, titleBar.backButton)) {
                    Function0 action = titleBar.backButtonCallback;
                    if (action != null) {
                        action.invoke();
                    }
                    else {
                        Reference ref = titleBar.finishPageRef;
                        if (ref != null) {
                            BasePage page = (BasePage) ref.get();
                            if (page != null) {
                                page.finishPage();
                            }
                        }
                    }
                }
                else if (Intrinsics.areEqual(view, titleBar.rightButton)) {
                    // The right button runs its action only when one is set. A click on any other
                    // view does nothing.
                    Function0 rightButtonAction = titleBar.rightButtonAction;
                    if (rightButtonAction != null) {
                        ((Function0) rightButtonAction).invoke();
                    }
                }
                break;
            }
            default: {
                // Only kinds 0 to 2 are valid.
                throw new IllegalStateException();
            }
        }
    }
}
