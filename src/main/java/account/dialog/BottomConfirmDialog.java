/*
 * A confirmation dialog built on DialogAnimator, with a title, an optional subtitle and
 * description, and cancel and sure buttons. The constructor loads both button labels from page
 * strings and sets the actions to NONE for sure and CLOSE for cancel. Callers may then change the
 * public title, description, sureText, defaultAction, cancelable and destructive fields.
 * prepareViews reads those fields once, when it looks up and fills the views, so later changes to
 * the text fields do not reach views already set up. Every dismissal goes through hideWithAction,
 * either with an action or with DialogAction.DEFAULT_ACTION.
 */
package account.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.account.callback.BasePage;
import app.dialog.DialogAction;
import app.dialog.DialogAnimator;

public final class BottomConfirmDialog extends DialogAnimator {
    public final String cancelText;
    public final DialogChoice cancelAction;
    public Lambda defaultAction;
    public String description;
    public String sureText;
    public final String subtitle;
    /**
     * The view fields stay null until prepareViews looks them up in rootView.
     */
    public ColorTextView titleView = null;
    public ColorTextView subtitleView = null;
    public ColorTextView descView = null;
    public ColorTextView cancelButton = null;
    public ColorTextView sureButton = null;
    public String title = "";
    public boolean cancelable = true;
    public boolean destructive = false;

    public BottomConfirmDialog(BasePage page) {
        super(page, 0);
        Intrinsics.checkNotNullParameter(page, "page");
        this.subtitle = "";
        this.description = "";
        this.sureText = page.getDecodedString(R.string.dialog_001);
        this.cancelText = page.getDecodedString(R.string.dialog_002);
        this.defaultAction = DialogChoice.NONE;
        this.cancelAction = DialogChoice.CLOSE;
    }

    @Override
    public final void prepareViews() {
        this.titleView = (ColorTextView) IntentHelper.findView(this.rootView, R.id.mTvTitle);
        this.subtitleView = (ColorTextView) IntentHelper.findView(this.rootView, R.id.mTvSubTitle);
        this.descView = (ColorTextView) IntentHelper.findView(this.rootView, R.id.mTvDesc);
        this.cancelButton = (ColorTextView) IntentHelper.findView(this.rootView, R.id.mTvCancel);
        this.sureButton = (ColorTextView) IntentHelper.findView(this.rootView, R.id.mTvSure);
        this.titleView.setText(this.title);
        // An empty subtitle or description gets GONE, so the view takes no space in the layout;
        // the title is always set, even when empty.
        if (this.subtitle.length() > 0) {
            this.subtitleView.setText(this.subtitle);
            this.subtitleView.setVisibility(View.VISIBLE);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }
        if (this.description.length() > 0) {
            this.descView.setText(this.description);
            this.descView.setVisibility(View.VISIBLE);
        } else {
            this.descView.setVisibility(View.GONE);
        }
        this.cancelButton.setText(this.cancelText);
        this.sureButton.setText(this.sureText);
        // mutate() keeps the red fill from spreading to other views that share this drawable's
        // state.
        if (this.destructive) {
            // Destructive confirmation: red sure button, neutral cancel text
            Drawable background = this.sureButton.getBackground().mutate();
            GradientDrawable drawable;
            // A background that is not a GradientDrawable keeps its colour, and only the cancel
            // text colour changes.
            if (background instanceof GradientDrawable) {
                drawable = (GradientDrawable) background;
            } else {
                drawable = null;
            }
            if (drawable != null) {
                drawable.setColor(this.sureButton.getContext().getColor(R.color.red));
            }
            this.cancelButton.setTextColor(page.getColorValue(R.color.text_1));
        }
        // Background taps go to listener type 0, which checks cancelable. The body gets a no-op
        // listener, so taps on it are handled and do nothing.
        getDialogBackgroundView().setOnClickListener(new ActionClickListener(this, 0));
        getDialogBodyView().setOnClickListener(new EmptyClickListener());
        // Type 1 closes with cancelAction and type 2 with defaultAction, whatever cancelable is.
        this.cancelButton.setOnClickListener(new ActionClickListener(this, 1));
        this.sureButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_bottom_confirm_dialog;
    }

    @Override
    public final void hide() {
        // hide() follows the same rule as a background tap: a non-cancelable dialog ignores it and
        // closes only through its buttons.
        if (this.cancelable) {
            hideWithAction(DialogAction.DEFAULT_ACTION);
        }
    }
}
