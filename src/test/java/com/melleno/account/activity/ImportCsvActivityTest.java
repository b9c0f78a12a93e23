/*
 * Robolectric test that tapping a CSV in the backup folder appends its rows to the stored database
 * and then opens the main screen.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Item;

import java.util.Arrays;
import java.util.Collections;

import lib.core.app.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A CSV in the backup screen's format (GB2312, five header rows, T-prefixed top, key_@X@_val items) imported back. */
@RunWith(RobolectricTestRunner.class)
public class ImportCsvActivityTest {

    @Test
    public void tapAppendsTheFileToTheStore() throws Exception {
        ImportTestSupport.saveStore(RuntimeEnvironment.getApplication(), "current");
        // After five skipped header lines, the first row gives group g0, a T-prefixed top field, a
        // quoted name containing a comma, user "me" and one item whose non-ASCII value checks the
        // GB2312 decoding. The row "empty" carries only a group name.
        ImportTestSupport.writeBackup("b.csv", "h1\r\nh2\r\nh3\r\nh4\r\nh5\r\n"
                + "g0,T0,\"mail, home\",me,pwd_@X@_\u5bc6\u7801\r\n"
                + "empty\r\n"
                + ",,,\r\n", "GB2312"); // a spreadsheet's trailing empty row is skipped
        ImportCsvActivity activity = Robolectric.buildActivity(ImportCsvActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        // Position 0 is the only file in the folder.
        list.performItemClick(null, 0, 0);
        // The import shows two dialogs in turn, and each is confirmed.
        ImportTestSupport.confirm();
        ImportTestSupport.confirm();

        assertEquals(Arrays.asList("current", "mail, home"), ImportTestSupport.accountNames("g0"));
        Item item = AccountData.groupRepository.getGroupList().get(0).getAccountList().get(1).getItemList().get(0);
        // The item text "pwd_@X@_value" is split at the _@X@_ marker into key "pwd" and its value.
        assertEquals("pwd=\u5bc6\u7801", item.getKey() + "=" + item.getVal());
        // An empty list rather than null shows that the group "empty" was created with no
        // accounts.
        assertEquals(Collections.emptyList(), ImportTestSupport.accountNames("empty"));
        assertEquals(MainActivity.class.getName(), ImportTestSupport.nextStarted(activity));
    }
}
