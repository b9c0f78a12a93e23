package account.storage;

import static org.junit.Assert.assertEquals;

import account.edit.EditAccountFragment;
import account.edit.EditAccountFragmentTest;
import app.home.AccountHolder;
import app.home.HomePage;
import app.registry.AppComponents;
import app.util.AppUtils;

import com.melleno.account.AppDriver;
import com.melleno.account.json.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Issue 16: what a new start of the app must find again (the accounts, the installation id), and
 * short texts that the views show and save as they are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoredValuesTest {
    @Test
    public void accountsAndTheInstallationIdSurviveNewStartsAndShortTextsStay() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        String installationId = AppUtils.getOrCreateDeviceId();
        ((HomePage) app.page()).createView.performClick();
        app.settle();
        EditAccountFragment add = (EditAccountFragment) app.page();
        AppDriver.type(add.itemViews.get(0).contentEdit, "Sky");
        AppDriver.type(add.itemViews.get(1).titleEdit, "CVV");
        AppDriver.type(add.itemViews.get(1).contentEdit, "123");
        add.mBigButton.getMTvButton().performClick();
        app.settle();

        // The edit page shows the 3-character texts again, and saving them unchanged keeps them.
        EditAccountFragment edit = app.openEditPage("Sky");
        assertEquals("Sky", edit.itemViews.get(0).contentEdit.getText().toString());
        assertEquals("CVV", edit.itemViews.get(1).titleEdit.getText().toString());
        assertEquals("123", edit.itemViews.get(1).contentEdit.getText().toString());
        edit.mBigButton.getMTvButton().performClick();
        app.settle();

        HomePage home = (HomePage) app.page();
        Account sky = EditAccountFragmentTest.stored("Sky");
        assertEquals("Sky", ((AccountHolder) home.accountList.findViewHolderForAdapterPosition(home.accounts.indexOf(sky))).nameText.getText().toString());

        for (int start = 0; start < 3; start++) {
            // A new process: only what was saved is there.
            AppComponents.unconfinedDispatcher = null;
            AppComponents.mainDispatcher = null;
            app.startAgain().typePin("2468");
            assertEquals(HomePage.class, app.page().getClass());
            assertEquals(4, AppComponents.instance.getUnconfinedDispatcher().loadAccounts().size());
            assertEquals(installationId, AppUtils.getOrCreateDeviceId());
        }
        sky = EditAccountFragmentTest.stored("Sky");
        assertEquals("CVV", sky.accountItemList.get(0).itemName);
        assertEquals("123", sky.accountItemList.get(0).itemValue);
    }
}
