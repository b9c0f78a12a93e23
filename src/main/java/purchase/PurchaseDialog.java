/*
 * A purchase dialog built on DialogAnimator. getLayoutId supplies the layout, and prepareViews
 * looks up its views, strikes through the two original prices and attaches a PurchaseClickListener
 * to each clickable view. The six view fields are public so the listener can restyle them. They
 * stay null until prepareViews runs, and each is checked before use, so a missing view fails with
 * an exception naming its id.
 */
package purchase;

import app.dialog.DialogAnimator;

import kotlin.jvm.internal.Intrinsics;

import app.account.callback.BasePage;

import account.dialog.IntentHelper;

import androidx.activity.ComponentDialog;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorLinearLayout;
import com.melleno.account.lib.color_view.ColorTextView;

public final class PurchaseDialog extends DialogAnimator {
    public ColorTextView inputCodeText;
    public ColorTextView originPrice1;
    public ColorTextView originPrice2;
    public ColorLinearLayout layoutVip;
    public ColorTextView buyVipText;
    public ColorLinearLayout layoutTopVip;

    @Override
    public void prepareViews() {
        ComponentDialog dialog = this.dialog;
        IntentHelper.findView(dialog, R.id.mScrollView);
        ComponentDialog contentDialog = this.dialog;
        // checkNotNull throws a NullPointerException if the dialog or its content layout is
        // absent, stopping setup before any listener is attached.
        Intrinsics.checkNotNull(contentDialog);
        View contentView = contentDialog.findViewById(R.id.mLayoutContent);
        Intrinsics.checkNotNull(contentView);
        this.layoutTopVip = (ColorLinearLayout) IntentHelper.findView(this.dialog, R.id.mLayoutTopVip);
        this.layoutVip = (ColorLinearLayout) IntentHelper.findView(this.dialog, R.id.mLayoutVip);
        this.buyVipText = (ColorTextView) IntentHelper.findView(this.dialog, R.id.mTvBuyVip);
        this.inputCodeText = (ColorTextView) IntentHelper.findView(this.dialog, R.id.mTvInputCode);
        this.originPrice1 = (ColorTextView) IntentHelper.findView(this.dialog, R.id.mTvOriginPrice1);
        this.originPrice2 = (ColorTextView) IntentHelper.findView(this.dialog, R.id.mTvOriginPrice2);
        if (originPrice1 != null) {
            // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing keeps the existing flags and crosses
            // out the original price.
            originPrice1.setPaintFlags(originPrice1.getPaintFlags() | 16);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvOriginPrice1");
            throw null;
        }
        if (originPrice2 != null) {
            originPrice2.setPaintFlags(originPrice2.getPaintFlags() | 16);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvOriginPrice2");
            throw null;
        }
        // The background view gets action 0, which hides the dialog.
        getDialogBackgroundView().setOnClickListener(new PurchaseClickListener(this, 0));
        if (layoutTopVip != null) {
            // Actions 1 and 2 on the two plan layouts toggle which plan is highlighted.
            layoutTopVip.setOnClickListener(new PurchaseClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutTopVip");
            throw null;
        }
        if (layoutVip != null) {
            layoutVip.setOnClickListener(new PurchaseClickListener(this, 2));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutVip");
            throw null;
        }
        if (buyVipText != null) {
            // Action 3 on the buy button launches the VIEW intent.
            buyVipText.setOnClickListener(new PurchaseClickListener(this, 3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvBuyVip");
            throw null;
        }
        if (inputCodeText != null) {
            // Action 4 on the input code text reaches the listener's default branch and opens the
            // device id edit dialog.
            inputCodeText.setOnClickListener(new PurchaseClickListener(this, 4));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTvInputCode");
            throw null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.purchases_dialog;
    }

    /**
     * The page is kept by DialogAnimator and later read as the page field by both listener and
     * task.
     */
    public PurchaseDialog(BasePage basePage, int style) {
        super(basePage, style);
    }
}
