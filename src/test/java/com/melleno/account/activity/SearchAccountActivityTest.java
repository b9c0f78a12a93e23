/*
 * Checks account search as opened from the main screen's search icon. Setup saves two groups
 * holding GitHub, Mail and Bank, clicks the icon on MainActivity, and builds the search screen
 * from the intent that started it. The cases type into edtContent and read results from the list
 * adapter, whose items wrap accounts. They drive the result's detail dialog and the long-press
 * menu, and capture each screen started through the application's shadow.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.data.AccountData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Search, opened from the main screen's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearchAccountActivityTest {
    /**
     * Rebuilt before each case from the intent the main screen started.
     */
    private SearchAccountActivity search;
    private ListView list;

    @Before
    public void openSearchFromTheMainScreen() {
        // Mail's only searchable text beyond its name and account is the note value "Spare key".
        List<Account> work = new ArrayList<>(Arrays.asList(
                new Account("GitHub", "octo", new ArrayList<>(Arrays.asList(new Item("url", "git.example")))),
                new Account("Mail", "me@box", new ArrayList<>(Arrays.asList(new Item("note", "Spare key"))))));
        List<Group> groups = new ArrayList<>(Arrays.asList(new Group("work", work),
                new Group("home", new ArrayList<>(Arrays.asList(new Account("Bank", "b-1", new ArrayList<Item>()))))));
        Database database = new Database();
        database.setGroupList(groups);
        database.setPassword("1234");
        database.setTips("tips");
        AccountData.save(RuntimeEnvironment.getApplication(), database);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search icon is the title bar's second image, and clicking it only records a start
        // intent.
        main.findViewById(R.id.base_iv_second).performClick();
        search = Robolectric.buildActivity(SearchAccountActivity.class, nextStarted(SearchAccountActivity.class)).setup().get();
        list = search.findViewById(R.id.mListView);
    }

    @Test
    public void findsByNameAccountOrFieldAndOpensTheAccountsDialog() {
        // Before any query the hint shows its message with the total account count, 3 here.
        assertEquals("search_account_activity_002 3", text(search, R.id.mTvNoResult));
        // Each query hits one field: "HUB" hits GitHub's name regardless of case, "b-1" hits
        // Bank's account, and "spare" hits Mail's note item.
        String[][] cases = {{"HUB", "GitHub"}, {"b-1", "Bank"}, {"spare", "Mail"}};
        for (String[] c : cases) {
            search.edtContent.setText(c[0]);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(c[1], resultAt(0).getName());
        }
        search.edtContent.setText("nothing");
        assertEquals("search_account_activity_004", text(search, R.id.mTvNoResult));

        search.edtContent.setText("spare");
        // Clicking a result opens a dialog titled with that account's name.
        shadowOf(list).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Mail", ((TextView) dialog.findViewById(R.id.mTvDialogTitle)).getText().toString());
        dialog.findViewById(R.id.mIvDialogEdit).performClick();
        Intent edit = nextStarted(EditActivity.class);
        // The edit icon opens EditActivity in mode 2 with the chosen account as a parcelable.
        assertEquals(2, edit.getIntExtra("EDIT_MODE", 0));
        assertEquals("Mail", ((Account) edit.getParcelableExtra("ACCOUNT")).getName());
    }

    @Test
    public void menuPinsCopiesAsNewAndDeletes() {
        // "o" matches GitHub through "octo" and Mail through "me@box"; Bank has no "o", so two
        // results, GitHub first.
        search.edtContent.setText("o");
        assertEquals(2, list.getAdapter().getCount());
        Account mail = resultAt(1);
        assertEquals("Mail", mail.getName());

        // Menu entry 0 on Mail pins it. The instance read earlier gets a top above 0 and moves to
        // the first row.
        chooseFromMenu(1, 0);
        assertTrue(mail.getTop() > 0);
        assertEquals("Mail", resultAt(0).getName());

        // Entry 2 on pinned Mail opens EditActivity in mode 1 with a copy whose top is back to 0.
        chooseFromMenu(0, 2);
        Intent copy = nextStarted(EditActivity.class);
        assertEquals(1, copy.getIntExtra("EDIT_MODE", 0));
        assertEquals(0, ((Account) copy.getParcelableExtra("ACCOUNT")).getTop());

        // Entry 3 deletes after confirmation, leaving one account in the first group and one
        // result, GitHub.
        chooseFromMenu(0, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(1, AccountData.groupRepository.getGroupList().get(0).getAccountList().size());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("GitHub", resultAt(0).getName());
    }

    private void chooseFromMenu(int position, int entry) {
        // Calls the long-click listener directly with no view, passing the position as both
        // position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.mLvDialogItems);
        shadowOf(menu).performItemClick(entry);
    }

    private Account resultAt(int position) {
        // Adapter items are SearchResult wrappers, so the account is unwrapped here.
        return ((core.common.app.model.SearchResult) list.getAdapter().getItem(position)).getAccount();
    }

    private static Intent nextStarted(Class<?> type) {
        // Read from the application's shadow because the starts come from the main screen and from
        // dialogs, not only this activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(SearchAccountActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
