/*
 * Shows a page whose single big button opens a confirmation dialog; the button's own click action
 * (code 2 of HelloPageAction) routes back through onClick with mBigButton, so both paths open the
 * same dialog. registerPage must run before onClick, since it assigns mBigButton; until then the
 * equality check fails and nothing opens.
 */
package app.hello;

import account.dialog.ConfirmDialog2;

import app.account.callback.BasePage;
import app.dialog.DialogAnimator;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.view.BigButton;

public final class HelloPage extends BasePage {

    public BigButton mBigButton;

    @Override
    public void registerPage() {
        super.registerPage();
        mBigButton = (BigButton) findViewById2(R.id.mBigButton);
        mBigButton.setClickAction(new HelloPageAction(this, 2));
        finishOtherPages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hello_page;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.big_button_bg;
    }

    @Override
    public void onClick(View view) {
        if ( view.equals(mBigButton) ) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
            confirmDialog2.title = getDecodedString(R.string.hello_page_010);
            confirmDialog2.subTitle = getDecodedString(R.string.hello_page_009);
            // Code 0 fires a view intent on the host page when the subtitle is tapped; code 1 on
            // confirm starts InitPage.
            confirmDialog2.subTitleAction = new HelloPageAction(this, 0);
            confirmDialog2.sureText = getDecodedString(R.string.hello_page_011);
            confirmDialog2.onSure = new HelloPageAction(this, 1);
            confirmDialog2.cancelText = getDecodedString(R.string.hello_page_012);
            DialogAnimator.showDefault(confirmDialog2);
        }
    }


}
