package app.account.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import account.edit.EditAccountFragment;

import app.home.HomePage;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The random password dialog from the edit page's row menu. Its five character sets are
 * hidden literals (blank), so no set can yield a character: this covers what works with them off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RandomPasswordDialogTest {

    @Test
    public void rowMenuOpensTheDialogAndWithNoSetChosenNothingGoesIntoTheRow() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        ((HomePage) app.page()).createView.performClick();
        app.settle();
        EditAccountFragment edit = (EditAccountFragment) app.page();
        edit.itemViews.get(2).contentEdit.setText("old part");
        // A middle row's menu: add a row, random password, delete.
        edit.itemViews.get(2).menuIcon.performClick();
        app.settle();
        assertEquals("edit_account_page_013", ((TextView) app.dialog().findViewById(R.id.mTvItem2)).getText().toString());
        app.dialog().findViewById(R.id.mTvItem2).performClick();
        app.settle();

        Dialog dialog = app.dialog();
        int[] sets = {R.id.mSwitchUppercase, R.id.mSwitchLowercase, R.id.mSwitchNumber, R.id.mSwitchSymbol, R.id.mSwitchConfusion};
        for (int id : sets) {
            assertFalse(((SwitchButton) dialog.findViewById(id)).on);
        }
        TextView password = dialog.findViewById(R.id.mTvRandomPassword);
        assertEquals("random_password_dialog_011", password.getText().toString());
        dialog.findViewById(R.id.mTvRefresh).performClick();
        assertEquals("random_password_dialog_011", password.getText().toString());

        // The button closes the dialog; with no password there is nothing to copy or append.
        ((BigButton) dialog.findViewById(R.id.mBigButton)).getMTvButton().performClick();
        app.settle();
        assertNull(app.dialog());
        assertEquals("old part", edit.itemViews.get(2).contentEdit.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) edit.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
