/*
 * Page with a title bar and one big button whose label reflects stored state; clicks open a
 * purchase dialog. registerPage binds the views, sets the back action and the button's click
 * action, and sets the first label. onPageEvent relabels the button whenever a TagRemoveAction
 * event arrives. getBigButton may only be called after registerPage has bound the button.
 */
package app.vip.page;

import app.account.callback.BasePage;

import app.dialog.DialogAnimator;

import account.dialog.DialogAction;

import account.storage.TagRemoveAction;

import purchase.PurchaseDialog;

import kotlin.jvm.internal.Intrinsics;
import app.util.ArgChecks;
import app.util.AppUtils;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.TitleBar;

/**
 * 自定义页面类 - vip_page
 */
public final class VipPageActivity extends BasePage {

    /**
     * Both views stay null until registerPage binds them.
     */
    public TitleBar mTitleBar;
    public BigButton mBigButton;


    @Override
    public final void registerPage() {
        super.registerPage();
        this.mTitleBar = (TitleBar) findViewById2(R.id.mTitleBar);
        this.mBigButton = (BigButton) findViewById2(R.id.mBigButton);
        // Bound views are used only after both lookups above have run.
        mTitleBar.setBackToFinishPage(this);
        getBigButton().setClickAction(new DialogAction(4, this));
        refreshButtonText();
    }

    @Override
    public final void onPageEvent(ArgChecks argChecks, BasePage page) {
        super.onPageEvent(argChecks, page);
        if (argChecks instanceof TagRemoveAction) {
            refreshButtonText();
        }
    }

    /**
     * Called before registerPage, it throws the Kotlin uninitialized-property exception rather
     * than returning null; the throw null line is never reached.
     */
    public final BigButton getBigButton() {
        BigButton button = mBigButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
            throw null;
        }
        return button;
    }

    /**
     * The first stored flag takes priority. If it reads TRUE, the label is vip_page_017 whatever
     * isFlagStoredTrue says. Otherwise isFlagStoredTrue chooses between vip_page_018 and
     * vip_page_014. A missing preference defaults to FALSE.
     */
    public final void refreshButtonText() {
        if ("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0BL", "FALSE"))) {
            getBigButton().getMTvButton().setText(getDecodedString(R.string.vip_page_017));
            return;
        }
        if (AppUtils.isFlagStoredTrue()) {
            getBigButton().getMTvButton().setText(getDecodedString(R.string.vip_page_018));
        } else {
            getBigButton().getMTvButton().setText(getDecodedString(R.string.vip_page_014));
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.vip_page;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.big_button_bg;
    }

    @Override
    public final void onClick(final View view) {
        // Throws if view is null; the dialog does not depend on which view was clicked.
        Intrinsics.checkNotNullParameter(view, "view");
        PurchaseDialog dialog = new PurchaseDialog(this, 0);
        DialogAnimator.showDefault(dialog);
    }

}
