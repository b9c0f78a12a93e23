/*
 * Handles first-time password setup. registerPage binds the view fields and wires the big button,
 * and onClick checks the three trimmed inputs before confirming. The checks run in a fixed order:
 * first password empty, first password shorter than 4, second password empty, mismatch, tip empty,
 * tip equal to password. The first failure shows a toast, focuses the offending field, posts a
 * DispatchTask on it and returns. When every check passes, a ConfirmDialog2 hands the password and
 * tip to a DialogTask; since the fields are set only in registerPage, an earlier onClick throws.
 */
package app.account.init;

import account.dialog.ConfirmDialog2;
import account.dialog.DialogTask;
import app.account.callback.BasePage;
import app.account.util.AppUtils;
import app.camera.DispatchTask;
import app.dialog.DialogAnimator;
import kotlin.text.StringsKt;
import app.util.ArgChecks;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ScrollView;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.view.BigButton;

public final class InitPage extends BasePage {
    /**
     * Stays null until registerPage runs; every read checks for null and throws an
     * uninitialized-property exception with the layout id name.
     */
    public BigButton bigButton;
    public ColorEditText newPassword2Edit;
    public ColorEditText passwordTipsEdit;
    public ColorEditText newPassword1Edit;
    public ScrollView scrollView;

    @Override
    public final void registerPage() {
        super.registerPage();
        // Only asserts that the root view exists; the result is not kept.
        Intrinsics.checkNotNull(findViewById2(R.id.mLayoutRoot));
        View viewFindViewById2 = findViewById2(R.id.mScrollView);
        // Each lookup is null-checked before its cast, so a missing id fails during registration
        // rather than later in onClick.
        Intrinsics.checkNotNull(viewFindViewById2);
        this.scrollView = (ScrollView) viewFindViewById2;
        View viewFindViewById22 = findViewById2(R.id.mBigButton);
        Intrinsics.checkNotNull(viewFindViewById22);
        this.bigButton = (BigButton) viewFindViewById22;
        View viewFindViewById23 = findViewById2(R.id.mEdtNewPassword1);
        Intrinsics.checkNotNull(viewFindViewById23);
        this.newPassword1Edit = (ColorEditText) viewFindViewById23;
        View viewFindViewById24 = findViewById2(R.id.mEdtNewPassword2);
        Intrinsics.checkNotNull(viewFindViewById24);
        this.newPassword2Edit = (ColorEditText) viewFindViewById24;
        View viewFindViewById25 = findViewById2(R.id.mEdtPasswordTips);
        Intrinsics.checkNotNull(viewFindViewById25);
        this.passwordTipsEdit = (ColorEditText) viewFindViewById25;
        Intrinsics.checkNotNull(findViewById2(R.id.mLayoutBody));
        BigButton bigButton = this.bigButton;
        if (bigButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
            throw null;
        }
        // InitPageTask type 1 calls onClick with this button, so taps go through the validation in
        // onClick.
        bigButton.setClickAction(new InitPageTask(this, 1));
        ScrollView scrollView = this.scrollView;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
            throw null;
        }
        AppUtils.attachGestureListener(scrollView);
        // Runs only after every view is bound and wired, so a failed lookup above leaves the other
        // pages in place.
        finishOtherPages();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.init_page;
    }

    @Override
    public final int getBackgroundColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.big_button_bg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        BigButton bigButton = this.bigButton;
        if (bigButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
            throw null;
        }
        // Any other view is ignored; only the big button triggers validation.
        if (view.equals(bigButton)) {
            ColorEditText colorEditText = this.newPassword1Edit;
            if (colorEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword1");
                throw null;
            }
            // Each input is trimmed before checking, so "  abcd " is treated as "abcd" with length
            // 4, and input made only of spaces counts as empty.
            String string = StringsKt.trim(String.valueOf(colorEditText.getText())).toString();
            ColorEditText colorEditText2 = this.newPassword2Edit;
            if (colorEditText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword2");
                throw null;
            }
            String string2 = StringsKt.trim(String.valueOf(colorEditText2.getText())).toString();
            ColorEditText colorEditText3 = this.passwordTipsEdit;
            if (colorEditText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                throw null;
            }
            String string3 = StringsKt.trim(String.valueOf(colorEditText3.getText())).toString();
            // An empty first password is checked before its length so that it gets its own
            // message.
            if (string.length() == 0) {
                ArgChecks.showToast(this, getDecodedString(R.string.init_page_009));
                ColorEditText colorEditText4 = this.newPassword1Edit;
                if (colorEditText4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword1");
                    throw null;
                }
                colorEditText4.requestFocus();
                // Each failure branch requests focus and posts DispatchTask type 3 on the failing
                // field, then returns so the later checks are skipped.
                colorEditText4.post(new DispatchTask(3, colorEditText4));
                return;
            }
            // The minimum is 4 characters after trimming: "abc" fails here and "abcd" passes.
            if (string.length() < 4) {
                ArgChecks.showToast(this, getDecodedString(R.string.init_page_012));
                ColorEditText colorEditText5 = this.newPassword1Edit;
                if (colorEditText5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword1");
                    throw null;
                }
                colorEditText5.requestFocus();
                colorEditText5.post(new DispatchTask(3, colorEditText5));
                return;
            }
            // The confirm field is checked only once the first password has passed both of its
            // checks.
            if (string2.length() == 0) {
                ArgChecks.showToast(this, getDecodedString(R.string.init_page_010));
                ColorEditText colorEditText6 = this.newPassword2Edit;
                if (colorEditText6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword2");
                    throw null;
                }
                colorEditText6.requestFocus();
                colorEditText6.post(new DispatchTask(3, colorEditText6));
                return;
            }
            // Exact, case-sensitive comparison of the trimmed values, so "Abcd" and "abcd" count
            // as a mismatch.
            if (!string.equals(string2)) {
                ArgChecks.showToast(this, getDecodedString(R.string.init_page_013));
                ColorEditText colorEditText7 = this.newPassword2Edit;
                if (colorEditText7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword2");
                    throw null;
                }
                colorEditText7.requestFocus();
                colorEditText7.post(new DispatchTask(3, colorEditText7));
                return;
            }
            // A tip is required, and input made only of spaces fails after trimming.
            if (string3.length() == 0) {
                ArgChecks.showToast(this, getDecodedString(R.string.init_page_011));
                ColorEditText colorEditText8 = this.passwordTipsEdit;
                if (colorEditText8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                    throw null;
                }
                colorEditText8.requestFocus();
                colorEditText8.post(new DispatchTask(3, colorEditText8));
                return;
            }
            // The password tip must not be the password itself.
            if (string.equals(string3)) {
                ArgChecks.showToast(this, getDecodedString(R.string.init_page_014));
                ColorEditText colorEditText9 = this.passwordTipsEdit;
                if (colorEditText9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                    throw null;
                }
                colorEditText9.requestFocus();
                colorEditText9.post(new DispatchTask(3, colorEditText9));
                return;
            }
            // Reached only when every check passes; the dialog is built on the host page.
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getHostPage());
            confirmDialog2.title = getDecodedString(R.string.init_page_017);
            confirmDialog2.desc = getDecodedString(R.string.init_page_018);
            // The trimmed password and tip, not the raw field text, go to the DialogTask that runs
            // on confirm.
            confirmDialog2.onSure = new DialogTask(string, string3, this);
            // hideCancel is set, so no cancel button is requested.
            confirmDialog2.hideCancel = true;
            DialogAnimator.showDefault(confirmDialog2);
        }
    }
}
