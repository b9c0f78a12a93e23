/*
 * Checks the first generation's search screen over raw table_account rows. Rows are written as
 * that generation stored them, with text fields encoded through AppUtil. AsyncTask work is run
 * inline, or queued by hand to show that a keyword typed before loading still applies once the
 * load finishes. The cases cover filtering, the detail dialog and its copy-to-clipboard rows, and
 * deleting through the long-press menu, which must also reach AccountDao.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.util.AccountDao;
import com.melleno.account.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The first generation's search: load, live filter, details, copy a row, delete. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The application context, shared by the rows, the clipboard and the DAO.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Adds a table_account row as the first generation stored it: text fields encrypted. */
    static void addAccountRow(Context context, String name, String account, String password, String extra, String key) {
        // The count is discarded. Going through the DAO first puts the database in place, because
        // the open below uses OPEN_READWRITE without the create flag.
        AccountDao.count(context);
        ContentValues values = new ContentValues();
        values.put("_name", AppUtil.encode(name));
        values.put("_account", AppUtil.encode(account));
        values.put("_password", AppUtil.encode(password));
        values.put("_extra", AppUtil.encode(extra));
        // The key column is stored as given, not encoded.
        values.put("_key", key);
        // Try-with-resources closes the database once the row is inserted.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("account.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.insert("table_account", null, values);
        }
    }

    @Before
    public void accounts() {
        // Runs each AsyncTask's background work on the calling thread, so loading finishes during
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MyMail's extra JSON holds a field named pin with the value Blue42, the only place "blue"
        // can match.
        addAccountRow(context, "MyMail", "me@mail", "pw1", "{\"3\":{\"name\":\"pin\",\"value\":\"Blue42\"}}", "M");
        addAccountRow(context, "Bank", "acct", "pw2", "{}", "B");
    }

    @Test
    public void filtersLiveShowsDetailsCopiesARowAndDeletes() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
        // Runs the load's posted results on the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.mListView);
        EditText keyword = activity.findViewById(R.id.mEdtKeyword);
        assertEquals("请输入关键字", ((TextView) activity.findViewById(R.id.mTvSearchTips)).getText().toString());

        keyword.setText("nothing");
        assertEquals("抱歉，无匹配记录", ((TextView) activity.findViewById(R.id.mTvSearchTips)).getText().toString());
        // "blue" matches only MyMail, and only through its extra value, regardless of case.
        keyword.setText("blue");
        assertEquals(1, list.getAdapter().getCount());
        // "A" matches both accounts, since each name contains an a.
        keyword.setText("A");
        assertEquals(2, list.getAdapter().getCount());

        // the detail dialog of MyMail (sorted after Bank): account, password and the extra row
        list.performItemClick(null, 1, 1);
        // Row 0 is the account, row 1 the password and row 2 each extra field, so three rows here.
        Dialog detail = ShadowDialog.getLatestDialog();
        LinearLayout rows = detail.findViewById(R.id.mLayoutDetailContainer);
        assertEquals(3, rows.getChildCount());
        assertEquals("pin：Blue42", ((TextView) rows.getChildAt(2).findViewById(R.id.mTvItem)).getText().toString());
        // Clicking the password row puts pw1 on the system clipboard.
        rows.getChildAt(1).findViewById(R.id.mLayoutItem).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pw1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // long press, "删除该账号", confirm
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.mLvDialogItems);
        // Menu entry 1 is delete, and it still waits for the confirm button.
        menu.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The deletion is reported back as RESULT_OK, and the DAO keeps only MyMail.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("MyMail", AccountDao.queryAccounts(context, true).get(0).getName());
        assertEquals(1, AccountDao.count(context));
    }

    @Test
    public void aKeywordTypedWhileLoadingIsAppliedOnceLoaded() {
        List<Runnable> loads = new ArrayList<>();
        // Queues the load instead of running it, so the keyword below is typed while nothing is
        // loaded.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Activity activity = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.mEdtKeyword)).setText("blue");
        // Running the load afterwards must apply the pending keyword, leaving MyMail as the single
        // result.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.mListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("MyMail", ((AccountV1) list.getAdapter().getItem(0)).getName());
    }
}
