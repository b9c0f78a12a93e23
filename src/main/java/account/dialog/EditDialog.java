/*
 * Shows an editable text dialog on top of a BasePage. Callers set the public fields, such as
 * title, hint, content, maxLength, description and sureLabel, and prepareViews then finds the
 * views in the inflated layout and copies those values into them once. The cancel, confirm,
 * background and description views each get a DialogClickListener tagged with a different number,
 * and the body gets a PageClickListener bound to the edit field. Showing goes through a
 * DialogFocusTask on this dialog, while hiding first closes the soft keyboard and then lets
 * DialogAnimator run the hide. Fields changed after prepareViews are not pushed to the views
 * again.
 */
package account.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.color_view.ColorTextView;
import com.melleno.account.lib.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

import account.edit.PageClickListener;
import app.account.callback.BasePage;
import app.dialog.DialogAction;
import app.dialog.DialogAnimator;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import purchase.PurchaseDialogTask;
import kotlin.ranges.IntRange;

public final class EditDialog extends DialogAnimator {
    /**
     * Stores the starting text. prepareViews copies it into the edit field and puts the cursor
     * after it, so it must be set before that runs. A null text makes checkNotNullParameter throw.
     */
    public final void setContent(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        content = text;
    }

    @Override
    public final void prepareViews() {
        // The view fields stay null until these lookups run, which is why every later use checks
        // them and throws UninitializedPropertyAccessException naming the layout id. That call
        // always throws, so the throw null after it only ends the branch.
        titleView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvTitle);
        editView = (ColorEditText) IntentHelper.findView(dialog, R.id.mEditText);
        descView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvDesc);
        cancelView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvCancel);
        sureView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvSure);
        keyboardView = (KeyboardView) IntentHelper.findView(dialog, R.id.mKeyboardView);

        ColorTextView titleText = titleView;
        if (titleText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            throw null;
        }
        titleText.setText(title);

        ColorEditText hintEdit = editView;
        if (hintEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
        hintEdit.setHintText(hint);

        ColorEditText contentEdit = editView;
        if (contentEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
        contentEdit.setText(content);

        ColorEditText selectionEdit = editView;
        if (selectionEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
        // Puts the cursor at the end of the content, so for content "abc" the selection index is
        // 3.
        selectionEdit.setSelection(content.length());

        // A maxLength of zero or less, the default, leaves the field's filters unchanged.
        if (maxLength > 0) {
            ColorEditText filterEdit = editView;
            if (filterEdit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                throw null;
            }
            InputFilter[] filters = filterEdit.getFilters();
            Intrinsics.checkNotNullExpressionValue(filters, "getFilters(...)");
            List list = ArraysKt.toMutableList(filters);

            // Drop any existing length filters before adding the new one
            int i2 = 0;
            // Compacts the list in place by moving each filter that is not a LengthFilter down to
            // slot i2. For [A, L1, B], A stays at 0, L1 is skipped and B is written to slot 1,
            // leaving i2 at 2 and the list as [A, B, B].
            for (IntIterator iterator = new IntRange(0, CollectionsKt.getLastIndex(list)).iterator();
                 iterator.hasNext();) {
                int index = iterator.nextInt();
                Object obj = list.get(index);
                if ((InputFilter) obj instanceof InputFilter.LengthFilter) {
                    continue;
                }
                if (i2 != index) list.set(i2, obj);
                i2++;
            }
            // Removes the leftover tail from the last index down to i2, so [A, B, B] loses index 2
            // and becomes [A, B]. When no LengthFilter was found, i2 equals the size and nothing
            // is removed.
            if (i2 < list.size()) {
                int i3 = CollectionsKt.getLastIndex(list);
                if (i2 <= i3) {
                    while (true) {
                        list.remove(i3);
                        if (i3 != i2) i3--;
                        else break;
                    }
                }
            }
            // Appending the new limit after the old ones are gone leaves exactly one LengthFilter,
            // giving [A, B, LengthFilter(maxLength)] in the example.
            list.add(new InputFilter.LengthFilter(maxLength));
            ColorEditText lengthEdit = editView;
            if (lengthEdit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                throw null;
            }
            // setFilters takes an array, so the list is copied back into one.
            Object[] array = list.toArray(new InputFilter[0]);
            lengthEdit.setFilters((InputFilter[]) array);
        }
        ColorEditText watchedEdit = editView;
        if (watchedEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
        watchedEdit.addTextChangedListener(new NewlineStripWatcher());

        // An empty description hides the view with GONE so it takes no space; otherwise the text
        // is shown.
        if (description.length() > 0) {

            ColorTextView descText = descView;
            if (descText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                throw null;
            }
            descText.setText(description);

            View descShown = descView;
            if (descShown == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                throw null;
            }
            descShown.setVisibility(View.VISIBLE);

            // Only when descTask is set does the description turn blue and respond to clicks.
            if (descTask != null) {

                ColorTextView descColored = descView;
                if (descColored == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                    throw null;
                }
                descColored.setTextColor(page.getColorValue(R.color.blue));

                View descClicked = descView;
                if (descClicked == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                    throw null;
                }
                descClicked.setOnClickListener(new DialogClickListener(this, 0));
            }

        } else {
            View descHidden = descView;
            if (descHidden == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                throw null;
            }
            descHidden.setVisibility(View.GONE);
        }

        TextView sure2 = sureView;
        if (sure2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
            throw null;
        }
        sure2.setText(sureLabel);

        // The red fill only applies when the confirm background is a GradientDrawable, and any
        // other drawable keeps its look. The cancel text still gets the text_1 color in either
        // case.
        if (redSure) {
            View view = sureView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
                throw null;
            }
            Drawable drawable = view.getBackground();
            GradientDrawable gradientDrawable = drawable instanceof GradientDrawable ? (GradientDrawable) drawable : null;
            if (gradientDrawable != null) {
                gradientDrawable.setColor(view.getContext().getColor(R.color.red));
            }
            ColorTextView cancel2 = cancelView;
            if (cancel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
                throw null;
            }
            cancel2.setTextColor(page.getColorValue(R.color.text_1));
        }

        // Background, description, cancel and confirm clicks all use DialogClickListener on this
        // dialog, told apart only by the number 0 to 3 passed with it.
        getDialogBackgroundView().setOnClickListener(new DialogClickListener(this, 1));

        View bodyView = getDialogBodyView();
        ColorEditText bodyEdit = editView;
        if (bodyEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
        bodyView.setOnClickListener(new PageClickListener(bodyEdit, 5, bodyView));

        ColorTextView cancel3 = cancelView;
        if (cancel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
            throw null;
        }
        cancel3.setOnClickListener(new DialogClickListener(this, 2));

        TextView sureView2 = sureView;
        if (sureView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
            throw null;
        }
        sureView2.setOnClickListener(new DialogClickListener(this, 3));
    }

    @Override
    public final void showWithAction(Function0 action) {
        // Shows through the superclass with a DialogFocusTask built on this dialog as the action.
        super.showWithAction(new DialogFocusTask(this, 1));
    }

    @Override
    public final void hideWithAction(Function0 action) {
        View editText = editView;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
        // The keyboard is hidden using the edit field's window token before the superclass hide
        // runs. The instanceof check means a missing InputMethodManager just skips that step. This
        // reads editView, so prepareViews must have run first.
        Object systemService = editText.getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        super.hideWithAction(action);
    }

    /**
     * Default true; when false, hide() does nothing.
     */
    public boolean cancelable = true;
    public String title = "";
    /**
     * hint and sureLabel start as string resources read through the page in the constructor.
     */
    public String hint;
    public String content;
    /**
     * The default 0 means no length limit is installed.
     */
    public int maxLength;
    public String description;
    public String sureLabel;
    public boolean descClickable;
    /**
     * When non-null and description is not empty, the description becomes blue and clickable.
     */
    public PurchaseDialogTask descTask;
    public Lambda dialogStyle;
    /**
     * When true, the confirm button is painted red and the cancel text gets the text_1 color.
     */
    public boolean redSure;
    public KeyboardView keyboardView;
    public ColorTextView titleView;
    public ColorTextView descView;
    public ColorTextView cancelView;
    public ColorTextView sureView;
    public ColorEditText editView;

    /**
     * The field initializers have already set cancelable and title by the time this body runs. It
     * fills the fields that need the page.
     */
    public EditDialog(BasePage page) {
        super(page, 0);
        Intrinsics.checkNotNullParameter(page, "page");
        hint = page.getDecodedString(R.string.dialog_005);
        content = "";
        description = "";
        sureLabel = page.getDecodedString(R.string.dialog_001);
        dialogStyle = IdentityStringHandler.INSTANCE;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_edit_dialog;
    }

    @Override
    public final void hide() {
        if (cancelable) {
            hideWithAction(DialogAction.DEFAULT_ACTION);
        }
    }
}
