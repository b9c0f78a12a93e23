/*
 * Validates a change-password form and, on success, stores the new password and its tips text.
 * registerPage must run first. It looks up the views, sets the title bar's back action, wires the
 * submit button, attaches a gesture listener to the scroll view and prefills the tips field from
 * the stored value. onClick then trims the four fields and runs a fixed chain of checks. The first
 * failing check shows its message and focuses the offending field, so later checks do not run.
 * Only when every check passes and the old entry matches the saved value are the new values
 * written and the page finished.
 */
package app.account.password;

import app.account.callback.BasePage;
import account.dialog.DialogAction;

import app.locked.LockedPage;

import app.util.AppUtils;
import app.util.ArgChecks;

import app.camera.DispatchTask;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.view.View;
import android.widget.ScrollView;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.TitleBar;

public final class ChangePasswordPage extends BasePage {
    /**
     * All seven fields are null until registerPage assigns them. Reading one earlier throws
     * through Intrinsics with a message naming the view id.
     */
    public BigButton submitButton;
    public ScrollView scrollView;
    public TitleBar titleBar;
    public ColorEditText oldPasswordEdit;
    public ColorEditText newPassword1Edit;
    public ColorEditText newPassword2Edit;
    public ColorEditText passwordTipsEdit;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Any view other than the submit button is ignored.
        BigButton bigButton = submitButton;
        if (bigButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
            throw null;
        } else if (view.equals(bigButton)) {
            ColorEditText colorEditText = oldPasswordEdit;
            if (colorEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtOldPassword");
                throw null;
            }
            // Because of trimming, surrounding spaces never count. "  abcd " is checked and
            // compared as "abcd", and a field of only spaces counts as empty.
            String obj = StringsKt.trim(String.valueOf(colorEditText.getText())).toString();
            ColorEditText colorEditText2 = newPassword1Edit;
            if (colorEditText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword1");
                throw null;
            }
            String obj2 = StringsKt.trim(String.valueOf(colorEditText2.getText())).toString();
            ColorEditText colorEditText3 = newPassword2Edit;
            if (colorEditText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword2");
                throw null;
            }
            String obj3 = StringsKt.trim(String.valueOf(colorEditText3.getText())).toString();
            ColorEditText colorEditText4 = passwordTipsEdit;
            if (colorEditText4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                throw null;
            }
            String obj4 = StringsKt.trim(String.valueOf(colorEditText4.getText())).toString();
            // Order matters here. Each field is checked for emptiness before its content rules,
            // and the second entry is compared only after the first has passed its length check.
            if (obj.length() == 0) {
                ArgChecks.showMessage(this, getDecodedString(R.string.change_password_page_002));
                ColorEditText colorEditText5 = oldPasswordEdit;
                if (colorEditText5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtOldPassword");
                    throw null;
                }
                colorEditText5.requestFocus();
                // requestFocus moves focus at once. The DispatchTask built with 3 and the field is
                // posted to the view's queue, so it runs after the current click handling
                // finishes. The same pair follows every failed check.
                colorEditText5.post(new DispatchTask(3, colorEditText5));
            } else if (obj2.length() == 0) {
                ArgChecks.showMessage(this, getDecodedString(R.string.init_page_009));
                ColorEditText colorEditText6 = newPassword1Edit;
                if (colorEditText6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword1");
                    throw null;
                }
                colorEditText6.requestFocus();
                colorEditText6.post(new DispatchTask(3, colorEditText6));
            } else if (obj2.length() < 4) {
                ArgChecks.showMessage(this, getDecodedString(R.string.init_page_012));
                ColorEditText colorEditText7 = newPassword1Edit;
                if (colorEditText7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword1");
                    throw null;
                }
                colorEditText7.requestFocus();
                colorEditText7.post(new DispatchTask(3, colorEditText7));
            } else if (obj3.length() == 0) {
                ArgChecks.showMessage(this, getDecodedString(R.string.init_page_010));
                ColorEditText colorEditText8 = newPassword2Edit;
                if (colorEditText8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword2");
                    throw null;
                }
                colorEditText8.requestFocus();
                colorEditText8.post(new DispatchTask(3, colorEditText8));
            } else if (!obj2.equals(obj3)) {
                ArgChecks.showMessage(this, getDecodedString(R.string.init_page_013));
                ColorEditText colorEditText9 = newPassword2Edit;
                if (colorEditText9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtNewPassword2");
                    throw null;
                }
                colorEditText9.requestFocus();
                colorEditText9.post(new DispatchTask(3, colorEditText9));
            } else if (obj4.length() == 0) {
                ArgChecks.showMessage(this, getDecodedString(R.string.init_page_011));
                ColorEditText colorEditText10 = passwordTipsEdit;
                if (colorEditText10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                    throw null;
                }
                colorEditText10.requestFocus();
                colorEditText10.post(new DispatchTask(3, colorEditText10));
            } else if (obj2.equals(obj4)) {
                ArgChecks.showMessage(this, getDecodedString(R.string.init_page_014));
                ColorEditText colorEditText11 = passwordTipsEdit;
                if (colorEditText11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                    throw null;
                }
                colorEditText11.requestFocus();
                colorEditText11.post(new DispatchTask(3, colorEditText11));
            } else if (obj.equals(AppUtils.getSavedSessionId())) {
                AppUtils.saveString("\u0430\u0456\u0441BksTc0VC", obj2);
                AppUtils.saveString("\u0430\u0456\u0441BksTc0VB", obj4);
                AppUtils.saveString("\u0430\u0456\u0441BksTc0dC", String.valueOf(System.currentTimeMillis()));
                ArgChecks.showMessage(this, getDecodedString(R.string.change_password_page_005));
                finishPage();
            } else {
                ArgChecks.showMessage(this, getDecodedString(R.string.change_password_page_004));
                if (ArgChecks.isLockedOut()) {
                    BasePage.startPage(this, new LockedPage());
                    return;
                }
                ColorEditText colorEditText12 = oldPasswordEdit;
                if (colorEditText12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtOldPassword");
                    throw null;
                }
                colorEditText12.requestFocus();
                colorEditText12.post(new DispatchTask(3, colorEditText12));
            }
        }
    }

    // The pages' name for BasePage.findViewById2.
    public final View findViewById(int viewId) {
        return findViewById2(viewId);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.change_password_page;
    }

    @Override
    public final int getBackgroundColor() {
        // Returns a color resource id, not a color value.
        return R.color.big_button_bg;
    }

    @Override
    public final void registerPage() {
        super.registerPage();
        // mLayoutRoot and mLayoutBody are only checked to exist, and neither is kept in a field.
        Intrinsics.checkNotNull(findViewById(R.id.mLayoutRoot));
        View findViewById = findViewById(R.id.mScrollView);
        Intrinsics.checkNotNull(findViewById);
        this.scrollView = (ScrollView) findViewById;
        View findViewById2 = findViewById(R.id.mTitleBar);
        Intrinsics.checkNotNull(findViewById2);
        this.titleBar = (TitleBar) findViewById2;
        View findViewById3 = findViewById(R.id.mBigButton);
        Intrinsics.checkNotNull(findViewById3);
        this.submitButton = (BigButton) findViewById3;
        Intrinsics.checkNotNull(findViewById(R.id.mLayoutBody));
        View findViewById4 = findViewById(R.id.mEdtOldPassword);
        Intrinsics.checkNotNull(findViewById4);
        this.oldPasswordEdit = (ColorEditText) findViewById4;
        View findViewById5 = findViewById(R.id.mEdtNewPassword1);
        Intrinsics.checkNotNull(findViewById5);
        this.newPassword1Edit = (ColorEditText) findViewById5;
        View findViewById6 = findViewById(R.id.mEdtNewPassword2);
        Intrinsics.checkNotNull(findViewById6);
        this.newPassword2Edit = (ColorEditText) findViewById6;
        View findViewById7 = findViewById(R.id.mEdtPasswordTips);
        Intrinsics.checkNotNull(findViewById7);
        this.passwordTipsEdit = (ColorEditText) findViewById7;
        TitleBar titleBar2 = this.titleBar;
        if (titleBar2 != null) {
            titleBar2.setBackToFinishPage(this);
            BigButton bigButton = this.submitButton;
            if (bigButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
                throw null;
            }
            // The submit button is given a DialogAction built with 2 and this page.
            bigButton.setClickAction(new DialogAction(2, this));
            ScrollView scrollView2 = this.scrollView;
            if (scrollView2 != null) {
                // This gesture helper comes from app.account.util.AppUtils, a different class from
                // the imported app.util.AppUtils used for stored values.
                app.account.util.AppUtils.attachGestureListener(scrollView2);
                ColorEditText colorEditText = this.passwordTipsEdit;
                if (colorEditText != null) {
                    // Prefills the tips field from the same key a successful submit writes the
                    // tips text under, defaulting to an empty string. A user with no stored tips
                    // therefore sees an empty field and must enter tips before submitting.
                    colorEditText.setText(AppUtils.getPreference("\u0430\u0456\u0441BksTc0VB", ""));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mEdtPasswordTips");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
            throw null;
        }
    }
}
