package account.edit;

import O0OOoO.OOO0OOOO0Oo;
import O0OOoOOoo.OOOO0OOOOOOo_2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.action.TagPickerDialog;
import app.dialog.DialogAnimator;
import app.account.callback.BasePage;
import app.widget.ClearableField;
import app.widget.InputHelper;
import app.widget.PasswordField;

import com.google.android.material.datepicker.OOO0OOOO0o0_2;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.TitleBar;

import java.lang.ref.Reference;

/**
 * Click handler; {@code kind} selects which action runs on {@code target}.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Kinds 0 to 5 pick an action. Any other value runs the default branch.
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
                O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(fragment, "this$0");
                // The picker receives the account's current tags, with
                // PageUpdateFunction(fragment, 1) as its callback.
                DialogAnimator.showDefault(new TagPickerDialog(fragment, fragment.editingAccount.tags, new PageUpdateFunction(fragment, 1)));
                break;
            }
            case 1: {
                // touches the class so that it is initialized
                int value = BigButton.DEFAULT_VALUE;
                OOOO0OOOOOOo_2 action = (OOOO0OOOOOOo_2) target;
                O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(action, "$action");
                action.OOO0OOOOOoO();
                break;
            }
            case 2: {
                // touches the class so that it is initialized
                int value = TitleBar.DEFAULT_VALUE;
                TitleBar titleBar = (TitleBar) target;
                // For the back button a set callback takes precedence. Only when there is none is
                // the referenced page finished, and only if the reference still holds it.
                if (O0OOoO.OOO0OOOOOoo_2.OOOO0OOOOOOo(view, titleBar.backButton)) {
                    OOOO0OOOOOOo_2 action = titleBar.backButtonCallback;
                    if (action != null) {
                        action.OOO0OOOOOoO();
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
                else if (O0OOoO.OOO0OOOOOoo_2.OOOO0OOOOOOo(view, titleBar.rightButton)) {
                    // The right button runs its action only when one is set. Clicks from any other
                    // view do nothing.
                    OOO0OOOO0Oo rightButtonAction = titleBar.rightButtonAction;
                    if (rightButtonAction != null) {
                        ((OOOO0OOOOOOo_2) rightButtonAction).OOO0OOOOOoO();
                    }
                }
                break;
            }
            case 3: {
                ClearableField field = (ClearableField) target;
                EditText editText = field.editText;
                // Without an edit text nothing is cleared and onChanged is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    field.onChanged();
                }
                break;
            }
            case 4: {
                InputHelper helper = (InputHelper) target;
                helper.refresh();
                break;
            }
            case 5: {
                PasswordField field = (PasswordField)target;
                TextView textView = field.textView;
                if (textView != null) {
                    // The selection end is read before the transformation changes and restored
                    // afterwards, so the cursor keeps its place. A value of -1 means there is no
                    // selection, and it is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView tv2 = field.textView;
                    // Toggles the field: masking is removed when present and applied otherwise.
                    if (tv2 != null && (tv2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        field.textView.setTransformationMethod(null);
                    }
                    else {
                        field.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        field.textView.setSelection(selectionEnd);
                    }
                    field.onChanged();
                }
                break;
            }
            default: {
                ((OOO0OOOO0o0_2) target).OO0OOO00oO();
                throw null;
            }
        }
    }
}
