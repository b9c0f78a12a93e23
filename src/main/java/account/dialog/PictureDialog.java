/*
 * Shows a picture dialog with an optional title and description, an image from imageRes and one
 * confirm button. prepareViews finds the views, copies the fields into them, and wires background
 * and confirm clicks to PictureDialogClickListener with 0 and 1. Background clicks close the
 * dialog only when cancelable, while the confirm button hides it with sureAction.
 */
package account.dialog;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorImageView;
import com.melleno.account.lib.color_view.ColorTextView;

import app.account.callback.BasePage;
import app.dialog.DialogAction;
import app.dialog.DialogAnimator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PictureDialog extends DialogAnimator {
    @Override
    public final void prepareViews() {
        titleView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvTitle);
        descView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvDesc);
        pictureView = (ColorImageView) IntentHelper.findView(dialog, R.id.mIvPicture);
        sureView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvSure);

        ColorTextView titleText = titleView;
        if (titleText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            throw null;
        }
        titleText.setText(title);
        ColorTextView titleShown = titleView;
        if (titleShown == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
            throw null;
        }
        // Visibility 0 is VISIBLE and 8 is GONE, so an empty title takes no space. title,
        // description and sureLabel have no initial value, so title and description must be set to
        // non-null strings before this runs or length() throws.
        titleShown.setVisibility(title.length() > 0 ? 0 : 8);
        ColorTextView descText = descView;
        if (descText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
            throw null;
        }
        descText.setText(description);
        ColorTextView descShown = descView;
        if (descShown == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
            throw null;
        }
        descShown.setVisibility(description.length() > 0 ? 0 : 8);
        ColorImageView picture = pictureView;
        if (picture == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvPicture");
            throw null;
        }
        // imageRes is passed straight to setImageResource, so it must name a drawable resource.
        picture.setImageResource(imageRes);
        ColorTextView sureText = sureView;
        if (sureText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
            throw null;
        }
        sureText.setText(sureLabel);

        getDialogBackgroundView().setOnClickListener(new PictureDialogClickListener(this, 0));
        getDialogBodyView().setOnClickListener(new EmptyClickListener());
        ColorTextView sureButton = sureView;
        if (sureButton != null) {
            sureButton.setOnClickListener(new PictureDialogClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvSure");
            throw null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_picture_dialog;
    }

    @Override
    public final void hide() {
        if (cancelable) {
            hideWithAction(DialogAction.DEFAULT_ACTION);
        }
    }

    /**
     * Stays false unless set, so by default background taps and hide() do not close this dialog.
     */
    public boolean cancelable;
    public String title;
    public String description;
    public String sureLabel;
    public int imageRes;
    /**
     * Run by the confirm button when the dialog hides; it is cast to Function0 there.
     */
    public Lambda sureAction;
    public ColorTextView titleView;
    public ColorImageView pictureView;
    public ColorTextView descView;
    public ColorTextView sureView;

    /**
     * mode goes straight to DialogAnimator unchanged.
     */
    public PictureDialog(BasePage page, int mode) {
        super(page, mode);
    }
}
