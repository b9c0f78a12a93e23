/*
 * Checks what a restart must find again. Before each restart, the test clears both dispatcher
 * fields of AppComponents, starts the app again through AppDriver and types the PIN, then reads
 * the accounts, the installation id, the saved type and the shown rows. The first test adds an
 * account whose name, field title and value are each three characters, reopens it and saves it
 * unchanged, then checks it across three restarts. The second test picks the auto-lock option and
 * a tag row, then checks both after two restarts.
 */
package account.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import account.edit.EditAccountFragment;
import account.edit.EditAccountFragmentTest;
import app.home.AccountHolder;
import app.home.HomePage;
import app.home.HomePageTest;
import app.registry.AppComponents;
import app.util.AppUtils;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.json.Account;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What a new start of the app must find again (the accounts, the installation id,
 * the auto-lock time, the selected tag), and short texts that the views show and save as they are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoredValuesTest {
    @Test
    public void accountsAndTheInstallationIdSurviveNewStartsAndShortTextsStay() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        // Read once after the first run; every restart below must return this same value rather
        // than a newly created one.
        String installationId = AppUtils.getOrCreateDeviceId();
        ((HomePage) app.page()).createView.performClick();
        app.settle();
        EditAccountFragment add = (EditAccountFragment) app.page();
        AppDriver.type(add.itemViews.get(0).contentEdit, "Sky");
        AppDriver.type(add.itemViews.get(1).titleEdit, "CVV");
        AppDriver.type(add.itemViews.get(1).contentEdit, "123");
        // Saving named Sky brings the count to four: the three accounts from the first run plus
        // this one, as checked after each restart.
        add.mBigButton.getMTvButton().performClick();
        app.settle();

        // The edit page shows the 3-character texts again, and saving them unchanged keeps them.
        EditAccountFragment edit = app.openEditPage("Sky");
        assertEquals("Sky", edit.itemViews.get(0).contentEdit.getText().toString());
        assertEquals("CVV", edit.itemViews.get(1).titleEdit.getText().toString());
        assertEquals("123", edit.itemViews.get(1).contentEdit.getText().toString());
        // Saving with no edits must leave the three short texts exactly as they are.
        edit.mBigButton.getMTvButton().performClick();
        app.settle();

        HomePage home = (HomePage) app.page();
        Account sky = EditAccountFragmentTest.stored("Sky");
        // Uses Sky's index in home.accounts as its adapter position, so the check holds wherever
        // the sort places it.
        assertEquals("Sky", ((AccountHolder) home.accountList.findViewHolderForAdapterPosition(home.accounts.indexOf(sky))).nameText.getText().toString());

        for (int start = 0; start < 3; start++) {
            // A new process: only what was saved is there.
            AppComponents.unconfinedDispatcher = null;
            AppComponents.mainDispatcher = null;
            app.startAgain().typePin("2468");
            assertEquals(HomePage.class, app.page().getClass());
            assertEquals(4, AppComponents.instance.getUnconfinedDispatcher().loadAccounts().size());
            // The id must stay the same on every one of the three starts, not just the first.
            assertEquals(installationId, AppUtils.getOrCreateDeviceId());
        }
        // Read after the last restart, so the name, title and value come from what was written.
        sky = EditAccountFragmentTest.stored("Sky");
        assertEquals("CVV", sky.accountItemList.get(0).itemName);
        assertEquals("123", sky.accountItemList.get(0).itemValue);
    }

    @Test
    public void theAutoLockTimeAndTheSelectedTagSurviveNewStarts() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        ((HomePage) app.page()).settingView.performClick();
        app.settle();
        // Goes from settings to the More page, then to auto-lock. There it taps the option shown
        // as more_page_020 and goes back twice, to HomePage.
        app.page().getActivity().findViewById(R.id.mLayoutMore).performClick();
        app.settle();
        app.page().getActivity().findViewById(R.id.mLayoutAutoLock).performClick();
        app.settle().tap("more_page_020").back().back();
        // Picking the demo_002 tag row narrows the list shown on HomePage.
        HomePageTest.tagRow((HomePage) app.page(), "demo_002").performClick();
        app.settle();

        for (int start = 0; start < 2; start++) {
            AppComponents.unconfinedDispatcher = null;
            AppComponents.mainDispatcher = null;
            app.startAgain().typePin("2468");
        }
        // After two restarts, the saved type is 3 and HomePage still shows only demo_013, as it
        // did right after the tag was picked.
        assertEquals(3, AppUtils.getSavedType());
        HomePage home = (HomePage) app.page();
        assertEquals(Arrays.asList("demo_013"), HomePageTest.shownAccounts(home));
        home.settingView.performClick();
        app.settle();
        app.page().getActivity().findViewById(R.id.mLayoutMore).performClick();
        app.settle();
        // The More page still lists more_page_020, the option picked before the restarts.
        assertTrue(app.texts().contains("more_page_020"));
    }
}
