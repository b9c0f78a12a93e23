/*
 * Shows a confirmation dialog with a title, an optional subtitle and description, and cancel and
 * confirm buttons, built on DialogAnimator. The constructor fills default button texts from the
 * page's string resources and sets the default choices. prepareViews then looks up the five text
 * views in rootView, fills them, hides an empty subtitle or description, and wires
 * ButtonClickListener instances to the backdrop, cancel and confirm views. The cancelable flag is
 * shared by hide and the backdrop listener: when it is false neither closes the dialog, while both
 * buttons still do.
 */
package account.dialog;

import android.widget.TextView;

import app.account.callback.BasePage;
import app.dialog.DialogAnimator;
import app.dialog.DialogAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

public final class ConfirmDialog extends DialogAnimator {
    /**
     * Run through hideWithAction when the confirm button is clicked; it starts as
     * DialogChoice.BACK and can be replaced before the user clicks.
     */
    public Lambda action;
    public ColorTextView cancelView;
    public final String cancelText;
    /**
     * When false, backdrop taps and hide() leave the dialog open; it starts true.
     */
    public boolean cancelable;
    public ColorTextView descView;
    public final String descText;
    public ColorTextView subTitleView;
    public final String subTitleText;
    /**
     * Passed to hideWithAction by the cancel button; it is fixed to DialogChoice.OTHER by the
     * constructor.
     */
    public final DialogChoice scope;
    /**
     * When true, prepareViews colours the confirm text with R.color.red; otherwise the layout's
     * colour is kept.
     */
    public boolean sureRed;
    public ColorTextView sureView;
    public String sureText;
    public ColorTextView titleView;
    public String titleText;

    public ConfirmDialog(BasePage page) {
        super(page, 1);
        this.cancelable = true;
        this.titleText = "";
        this.subTitleText = "";
        this.descText = "";
        // Button texts default to page string resources; sureText stays assignable until
        // prepareViews copies it, while cancelText is final.
        String decodedString = page.getDecodedString(R.string.dialog_001);
        this.sureText = decodedString;
        String decodedString2 = page.getDecodedString(R.string.dialog_002);
        this.cancelText = decodedString2;
        this.sureRed = false;
        this.action = DialogChoice.BACK;
        this.scope = DialogChoice.OTHER;
    }

    @Override
    public final void prepareViews() {
        // Each lookup reads rootView, so the layout from getLayoutId must already be in it; a view
        // left null makes the matching check below throw an uninitialized-property exception named
        // after the view id.
        this.titleView = (ColorTextView) IntentHelper.findView(rootView, R.id.mTvTitle);
        this.subTitleView = (ColorTextView) IntentHelper.findView(rootView, R.id.mTvSubTitle);
        this.descView = (ColorTextView) IntentHelper.findView(rootView, R.id.mTvDesc);
        this.cancelView = (ColorTextView) IntentHelper.findView(rootView, R.id.mTvCancel);
        this.sureView = (ColorTextView) IntentHelper.findView(rootView, R.id.mTvSure);
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            throw null;
        }
        textView.setText(this.titleText);
        // Subtitle and description are only shown when they have text.
        if (this.subTitleText.length() > 0) {
            TextView textView2 = this.subTitleView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                throw null;
            }
            textView2.setText(this.subTitleText);
            TextView textView3 = this.subTitleView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                throw null;
            }
            // Visibility 0 is View.VISIBLE and 8 in the else branch is View.GONE, so an empty
            // subtitle takes no space in the layout.
            textView3.setVisibility(0);
        } else {
            TextView textView4 = this.subTitleView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSubTitle");
                throw null;
            }
            textView4.setVisibility(8);
        }
        if (this.descText.length() > 0) {
            TextView textView5 = this.descView;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                throw null;
            }
            textView5.setText(this.descText);
            TextView textView6 = this.descView;
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                throw null;
            }
            textView6.setVisibility(0);
        } else {
            TextView textView7 = this.descView;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
                throw null;
            }
            textView7.setVisibility(8);
        }
        TextView textView8 = this.cancelView;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
            throw null;
        }
        textView8.setText(this.cancelText);
        TextView textView9 = this.sureView;
        if (textView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
            throw null;
        }
        textView9.setText(this.sureText);
        if (this.sureRed) {
            TextView textView10 = this.sureView;
            if (textView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
                throw null;
            }
            textView10.setTextColor(page.getColorValue(R.color.red));
        }
        // The backdrop gets type 0, which closes the dialog only when cancelable. The body gets
        // its own listener, so taps on it are handled by the body's listener rather than the
        // backdrop's.
        getDialogBackgroundView().setOnClickListener(new ButtonClickListener(this, 0));
        getDialogBodyView().setOnClickListener(new EmptyClickListener());
        TextView textView11 = this.cancelView;
        if (textView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
            throw null;
        }
        textView11.setOnClickListener(new ButtonClickListener(this, 1));
        TextView textView12 = this.sureView;
        if (textView12 != null) {
            textView12.setOnClickListener(new ButtonClickListener(this, 2));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
            throw null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_flat_confirm_dialog;
    }

    /**
     * Closing through hide uses the same rule as a backdrop tap: nothing happens unless cancelable
     * is true.
     */
    @Override
    public final void hide() {
        if (this.cancelable) {
            hideWithAction(DialogAction.DEFAULT_ACTION);
        }
    }
}
