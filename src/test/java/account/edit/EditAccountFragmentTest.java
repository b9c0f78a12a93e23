/*
 * Drives the account edit page through AppDriver after a first run with a password and a hint,
 * fills or changes its rows, presses the big button, and then checks the accounts held by the
 * unconfined dispatcher and the HomePage list the app returns to. Each click is followed by
 * app.settle() before any page or stored value is read. The stored helper is public and is also
 * used by other tests; it reads the dispatcher's current list. A second test backs out with
 * unsaved text, confirms the discard dialog and checks that the stored value is unchanged.
 */
package account.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.home.AccountHolder;
import app.home.HomePage;
import app.registry.AppComponents;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.json.Account;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The page that adds and edits an account, reached from HomePage after the first run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditAccountFragmentTest {


    /**
     * Scans the dispatcher's accounts for an exact, case-sensitive name match and returns the
     * first one. It returns null when none matches, so a caller that chains a field onto the
     * result fails with a NullPointerException rather than an assertion message.
     */
    public static Account stored(String name) {
        for (Object account : AppComponents.instance.getUnconfinedDispatcher().getAccounts()) {
            if (((Account) account).name.equals(name)) {
                return (Account) account;
            }
        }
        return null;
    }

    @Test
    public void savesAChangedFieldAndANewAccount() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        EditAccountFragment edit = app.openEditPage("demo_015");
        // Rows: the name, the account's three fields, the tags.
        assertEquals(5, edit.itemViews.size());
        // Row 0 holds the account name in its content edit, and the field rows start at 1, so edit
        // row i maps to accountItemList index i - 1.
        assertEquals("demo_015", edit.itemViews.get(0).contentEdit.getText().toString());
        assertEquals("demo_016", edit.itemViews.get(1).titleEdit.getText().toString());
        // Row 1 is the first field, so this change lands in accountItemList.get(0), as checked
        // below.
        edit.itemViews.get(1).contentEdit.setText("changed value");
        edit.mBigButton.getMTvButton().performClick();
        app.settle();
        HomePage home = (HomePage) app.page();
        assertEquals("changed value", stored("demo_015").accountItemList.get(0).itemValue);
        // The second field keeps its name and position; only the edited value changed.
        assertEquals("demo_018", stored("demo_015").accountItemList.get(1).itemName);
        // demo_015 is third in the list (demo_004, demo_013, demo_015), so its row is at adapter
        // position 2.
        assertEquals("changed value", ((AccountHolder) home.accountList.findViewHolderForAdapterPosition(2)).subText.getText().toString());

        // A new account: the create icon opens the page with three blank fields; a name is required.
        home.createView.performClick();
        app.settle();
        EditAccountFragment add = (EditAccountFragment) app.page();
        // On the blank add page, the first field row already carries a title, while the name row
        // is empty.
        assertEquals("demo_005", add.itemViews.get(1).titleEdit.getText().toString());
        add.itemViews.get(1).contentEdit.setText("someone@example.com");
        add.mBigButton.getMTvButton().performClick();
        app.settle();
        // With no name, the save is refused with a toast and the same page instance stays on top.
        assertEquals("edit_account_page_018", ShadowToast.getTextOfLatestToast());
        assertEquals(add, app.page());
        add.itemViews.get(0).contentEdit.setText("bank account");
        add.mBigButton.getMTvButton().performClick();
        app.settle();
        // Once named, the save returns to the very HomePage instance seen before, not a new one.
        assertEquals(home, app.page());
        assertEquals(4, AppComponents.instance.getUnconfinedDispatcher().getAccounts().size());
        Account added = stored("bank account");
        // Rows with a name are kept even when blank.
        assertEquals(3, added.accountItemList.size());
        assertEquals("demo_005", added.accountItemList.get(0).itemName);
        assertEquals("someone@example.com", added.accountItemList.get(0).itemValue);
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // loop relies on all four rows fitting the configured screen.
        for (int i = 0; i < home.accountList.getAdapter().getItemCount(); i++) {
            names.add(((AccountHolder) home.accountList.findViewHolderForAdapterPosition(i)).nameText.getText().toString());
        }
        assertEquals(List.of("demo_004", "bank account", "demo_013", "demo_015"), names);
    }

    @Test
    public void discardingUnsavedChangesLeavesThePage() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        HomePage home = (HomePage) app.page();
        EditAccountFragment edit = app.openEditPage("demo_015");
        edit.itemViews.get(1).contentEdit.setText("not to be kept");
        com.melleno.account.lib.page.BasicActivity activity = edit.getActivity();
        // With unsaved text in a row, a back press raises a confirmation dialog instead of leaving
        // straight away.
        activity.getOnBackPressedDispatcher().onBackPressed();
        app.settle();
        assertEquals("edit_account_page_019", ((TextView) app.dialog().findViewById(R.id.mTvTitle)).getText().toString());
        // Confirming finishes the edit activity, which brings back the HomePage captured before
        // the edit page opened, with no dialog left.
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        assertTrue(activity.isFinishing());
        assertEquals(home, app.page());
        assertEquals(null, app.dialog());
        // The first field still holds its first-run value, demo_017, because the page was left
        // without saving.
        assertEquals("demo_017", stored("demo_015").accountItemList.get(0).itemValue);
    }
}
