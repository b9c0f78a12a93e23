/*
 * Handles every click inside the purchase dialog with one listener class, where the integer action
 * picks the behaviour. PurchaseDialog.prepareViews creates one instance per view with actions 0 to
 * 4. Action 0 closes the dialog. Actions 1 and 2 switch the highlighted plan between the two VIP
 * layouts and change the buy button text. Action 3 launches a VIEW intent through IntentHelper,
 * and any other value opens an EditDialog built around the device id. The listener reads view
 * fields that the dialog fills in prepareViews, so clicks only work after that method has run.
 */
package purchase;

import app.account.action.PageActionLambda;

import app.dialog.DialogAction;
import app.dialog.DialogAnimator;

import kotlin.jvm.internal.Intrinsics;

import app.account.callback.BasePage;

import account.dialog.EditDialog;
import account.dialog.IntentHelper;

import app.util.AppUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorLinearLayout;
import com.melleno.account.lib.color_view.ColorTextView;

public final class PurchaseClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 3 have their own cases, and every other value, including
     * negatives, falls to the default branch.
     */
    public final int action;
    /**
     * Owning dialog; its page and view fields are read on each click rather than cached here.
     */
    public final PurchaseDialog dialog;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                PurchaseDialog purchaseDialog = this.dialog;
                Intrinsics.checkNotNullParameter(purchaseDialog, "this$0");
                // Background clicks close the dialog with the default action and change no other
                // state.
                purchaseDialog.hideWithAction(DialogAction.DEFAULT_ACTION);
                break;
            }
            case 1: {
                PurchaseDialog purchaseDialog = this.dialog;
                Intrinsics.checkNotNullParameter(purchaseDialog, "this$0");
                // View fields stay null until prepareViews runs; each null branch below throws an
                // uninitialized property exception naming the view id instead of silently skipping
                // the restyle.
                ColorLinearLayout topVipLayout = purchaseDialog.layoutTopVip;
                if (topVipLayout != null) {
                    BasePage basePage = purchaseDialog.page;
                    // Converts 2dp to whole pixels with round-half-up, e.g. density 2.625 gives
                    // 5.25 + 0.5 = 5.75, truncated to 5px; density 1.5 gives 3.5, truncated to
                    // 3px.
                    int topStrokeWidth = (int) ((basePage.getActivity().getResources().getDisplayMetrics().density * 2) + 0.5f);
                    Drawable topBackground = topVipLayout.getBackground();
                    GradientDrawable topDrawable = topBackground instanceof GradientDrawable ? (GradientDrawable) topBackground : null;
                    if (topDrawable != null) {
                        // The chosen plan gets the theme colour stroke and the other plan gets the
                        // divider colour, so the two layouts always show opposite states; a
                        // background that is not a GradientDrawable is left unstyled.
                        topDrawable.setStroke(topStrokeWidth, topVipLayout.getContext().getColor(R.color.theme));
                    }
                    ColorLinearLayout vipLayout = purchaseDialog.layoutVip;
                    if (vipLayout != null) {
                        int vipStrokeWidth = (int) ((basePage.getActivity().getResources().getDisplayMetrics().density * 2) + 0.5f);
                        Drawable vipBackground = vipLayout.getBackground();
                        GradientDrawable vipDrawable = vipBackground instanceof GradientDrawable ? (GradientDrawable) vipBackground : null;
                        if (vipDrawable != null) {
                            vipDrawable.setStroke(vipStrokeWidth, vipLayout.getContext().getColor(R.color.divider));
                        }
                        ColorTextView buyVipText = purchaseDialog.buyVipText;
                        if (buyVipText != null) {
                            // The buy button text follows the selected plan, and the break exits
                            // only after all three views have been updated.
                            buyVipText.setText(basePage.getDecodedString(R.string.purchases_dialog_116));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTvBuyVip");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutVip");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutTopVip");
                    throw null;
                }
            }
            // Mirrors case 1 with the two stroke colours swapped and a different button text, so
            // tapping either layout makes it the highlighted one.
            case 2: {
                PurchaseDialog purchaseDialog = this.dialog;
                Intrinsics.checkNotNullParameter(purchaseDialog, "this$0");
                ColorLinearLayout topVipLayout = purchaseDialog.layoutTopVip;
                if (topVipLayout != null) {
                    BasePage basePage = purchaseDialog.page;
                    int topStrokeWidth = (int) ((basePage.getActivity().getResources().getDisplayMetrics().density * 2) + 0.5f);
                    Drawable topBackground = topVipLayout.getBackground();
                    GradientDrawable topDrawable = topBackground instanceof GradientDrawable ? (GradientDrawable) topBackground : null;
                    if (topDrawable != null) {
                        topDrawable.setStroke(topStrokeWidth, topVipLayout.getContext().getColor(R.color.divider));
                    }
                    ColorLinearLayout vipLayout = purchaseDialog.layoutVip;
                    if (vipLayout != null) {
                        int vipStrokeWidth = (int) ((basePage.getActivity().getResources().getDisplayMetrics().density * 2) + 0.5f);
                        Drawable vipBackground = vipLayout.getBackground();
                        GradientDrawable vipDrawable = vipBackground instanceof GradientDrawable ? (GradientDrawable) vipBackground : null;
                        if (vipDrawable != null) {
                            vipDrawable.setStroke(vipStrokeWidth, vipLayout.getContext().getColor(R.color.theme));
                        }
                        ColorTextView buyVipText = purchaseDialog.buyVipText;
                        if (buyVipText != null) {
                            // Text differs from case 1 only by resource, so the button label tells
                            // which plan is selected.
                            buyVipText.setText(basePage.getDecodedString(R.string.purchases_dialog_117));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTvBuyVip");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutVip");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutTopVip");
                    throw null;
                }
            }
            case 3: {
                PurchaseDialog purchaseDialog = this.dialog;
                Intrinsics.checkNotNullParameter(purchaseDialog, "this$0");
                BasePage basePage = purchaseDialog.page;
                Intrinsics.checkNotNullParameter(basePage, "page");
                // The first argument to IntentHelper.launch is passed through as given, and the
                // same intent object fills both intent parameters.
                Intent intent = new Intent("android.intent.action.VIEW");
                IntentHelper.launch("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnAPSjM=", intent, basePage, intent);
                break;
            }
            default: {
                PurchaseDialog purchaseDialog = this.dialog;
                Intrinsics.checkNotNullParameter(purchaseDialog, "this$0");
                BasePage basePage = purchaseDialog.page;
                // Built on the dialog's page so the edit dialog shares the purchase dialog's
                // activity.
                EditDialog editDialog = new EditDialog(basePage);
                editDialog.title = basePage.getDecodedString(R.string.purchases_dialog_016);
                // The description embeds the device id, creating one if none exists yet, through
                // the purchases_dialog_017 format string.
                editDialog.description = basePage.getFormattedString(R.string.purchases_dialog_017, AppUtils.getOrCreateDeviceId());
                // Type 3 matches none of PurchaseDialogTask's 0, 1 or 2 checks, so it runs that
                // class's final branch, which copies the device id report to the clipboard.
                editDialog.descTask = new PurchaseDialogTask(purchaseDialog, 3);
                editDialog.dialogStyle = new PageActionLambda(9, purchaseDialog);
                DialogAnimator.showDefault(editDialog);
                break;
            }
        }
    }

    /**
     * Nothing is validated here; a null dialog is only caught by the checkNotNullParameter call at
     * click time.
     */
    public PurchaseClickListener(PurchaseDialog purchaseDialog, int action) {
        this.action = action;
        this.dialog = purchaseDialog;
    }
}
