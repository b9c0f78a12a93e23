/*
 * Shows a loading dialog whose description comes from descText, on a layout that also holds a
 * loading view and a succeed image view. prepareViews finds the three views, copies the
 * description and gives the backdrop an EmptyClickListener in place of a closing one. hide is
 * overridden with an empty body, so calls to it do not close this dialog.
 */
package account.dialog;

import android.widget.TextView;

import app.account.callback.BasePage;
import app.dialog.DialogAnimator;
import kotlin.jvm.internal.Intrinsics;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorImageView;
import com.melleno.account.lib.color_view.ColorTextView;
import com.melleno.account.lib.view.LoadingView;

public final class LoadingDialog extends DialogAnimator {
    public ColorTextView descView;
    /**
     * Not set by the constructor; assign it before prepareViews runs, because that is the only
     * place it is copied into the description view.
     */
    public String descText;
    public LoadingView loadingView;
    public ColorImageView succeedView;

    public LoadingDialog(BasePage page, int i) {
        super(page, i);
    }

    @Override
    public final void prepareViews() {
        this.descView = (ColorTextView) IntentHelper.findView(rootView, R.id.mTvDesc);
        this.loadingView = (LoadingView) IntentHelper.findView(rootView, R.id.mDialogLoadingView);
        this.succeedView = (ColorImageView) IntentHelper.findView(rootView, R.id.mDialogSucceedView);
        TextView textView = this.descView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvDesc");
            throw null;
        }
        textView.setText(this.descText);
        getDialogBackgroundView().setOnClickListener(new EmptyClickListener());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_loading_dialog;
    }

    @Override
    public final void hide() {
    }
}
