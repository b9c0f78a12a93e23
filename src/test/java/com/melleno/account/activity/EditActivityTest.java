/*
 * Saves one group G holding the account Bank with items a, b and c, and points AccountData's
 * cursor at it. EditActivity is started from a plain host activity through startForAdd or
 * startForEdit. Tests type into keyEdits and valueEdits, where row 0 is the name, row 1 the
 * account and row 2 onward the items. They press save on the title bar, then read
 * AccountData.current to see what was stored. The order screen is driven by touch events on its
 * container and hands its result back through receiveResult.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.data.AccountData;
import lib.core.app.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's account editor and its order screen, started the way MainActivity starts
 * them (startForAdd adds, startForEdit updates the account at AccountData's cursor).
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * The caller for every start; its shadow records the intents that EditActivity and
     * EditOrderActivity are started with.
     */
    private Activity host;

    @Before
    public void savedDatabase() {
        List<Account> accounts = new ArrayList<>();
        accounts.add(new Account("Bank", "bob", new ArrayList<>(Arrays.asList(
                new Item("a", "1"), new Item("b", "2"), new Item("c", "3")))));
        Database database = new Database();
        database.setPassword("1234");
        database.setTips("tips");
        // The default account fills row 1 of a new account, as the add test checks with me.
        database.setDefaultAccount("me");
        database.setGroupList(new ArrayList<>(Arrays.asList(new Group("G", accounts))));
        assertTrue(AccountData.save(RuntimeEnvironment.getApplication(), database));
        AccountData.groupIndex = 0;
        // startForEdit updates the account at these indices, so both must point at Bank.
        AccountData.accountIndex = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void addsAnAccountWithSeveralRowsAndARandomPassword() {
        EditActivity edit = open(null, true);
        // Runs 300 ms of posted work before row 1, filled from the default account, is read.
        idle(300);
        assertEquals("me", text(edit, 1));
        edit.valueEdits.get(0).setText("Mail");
        edit.findViewById(R.id.mTvCreateRandomPassword).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        String password = text(edit, 2);
        // Confirming the random-password dialog writes a 16-character value into row 2, the first
        // item row.
        assertEquals(16, password.length());
        edit.findViewById(R.id.mTvAddItem).performClick();
        edit.keyEdits.get(3).setText("pin");
        edit.valueEdits.get(3).setText("42");
        save(edit);

        // Bank stays at index 0, so the new account is appended at 1. Its item 0 is the password
        // from row 2, and item 1 is the row added as row 3.
        Account added = accounts().get(1);
        assertEquals("Mail", added.getName());
        assertEquals("me", added.getAccount());
        assertEquals(password, added.getItemList().get(0).getVal());
        assertEquals("pin", added.getItemList().get(1).getKey());
    }

    @Test
    public void editsAnAccount() {
        EditActivity edit = open(JsonUtils.copy(accounts().get(0), Account.class), false);
        // Row 3 holds item 1 (b), so the stored value at item index 1 becomes 22 and no account is
        // added.
        edit.valueEdits.get(3).setText("22");
        save(edit);

        assertEquals(1, accounts().size());
        assertEquals("22", accounts().get(0).getItemList().get(1).getVal());
    }

    @Test
    public void copiesAnAccountAsANewOne() {
        Account copy = JsonUtils.copy(accounts().get(0), Account.class);
        // The top value is reset on the copy, which opens in add mode, so it is saved as a second
        // account instead of replacing Bank.
        copy.setTop(0L);
        EditActivity edit = open(copy, true);
        assertEquals("3", text(edit, 4));
        edit.valueEdits.get(0).setText("Bank 2");
        save(edit);

        assertEquals("[Bank, Bank 2]", names());
        assertEquals("3", accounts().get(1).getItemList().get(2).getVal());
    }

    @Test
    public void reorderedRowsReplaceTheFreeRows() {
        EditActivity edit = open(JsonUtils.copy(accounts().get(0), Account.class), false);
        edit.findViewById(R.id.mTvUpdateOrder).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // 3 is the request code EditActivity uses for the order screen; receiveResult below must
        // be given the same started intent.
        assertEquals(3, started.requestCode);
        EditOrderActivity order = Robolectric.buildActivity(EditOrderActivity.class, started.intent).setup().get();
        // Dragging row 4 (c) one row up puts it before b. The key rows 2 to 4 then read a c b, and
        // row 4 now holds b's value, 2.
        dragUp(order, 4);
        order.findViewById(R.id.base_tv_right).performClick();
        Intent result = shadowOf(order).getResultIntent();
        assertEquals("Bank", ((Account) result.getParcelableExtra("ACCOUNT")).getName());

        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("a c b", edit.keyEdits.get(2).getText()
                + " " + edit.keyEdits.get(3).getText() + " " + edit.keyEdits.get(4).getText());
        assertEquals("2", text(edit, 4));
    }

    @Test
    public void unsavedChangesAreAskedForOnBack() {
        EditActivity unchanged = open(JsonUtils.copy(accounts().get(0), Account.class), false);
        // With nothing changed, back finishes at once. After a change it waits for a confirm
        // dialog, and confirming finishes without saving, so item 0 keeps 1.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        EditActivity edit = open(JsonUtils.copy(accounts().get(0), Account.class), false);
        edit.valueEdits.get(2).setText("9");
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        confirm(R.string.edit_activity_020);
        assertTrue(edit.isFinishing());
        assertEquals("1", accounts().get(0).getItemList().get(0).getVal());

        EditOrderActivity.start(host, accounts().get(0), 3);
        EditOrderActivity order = Robolectric.buildActivity(EditOrderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The drag sets modified, which makes back on the order screen ask for confirmation as
        // well.
        dragUp(order, 3);
        order.onBackPressed();
        assertFalse(order.isFinishing());
        confirm(R.string.edit_order_activity_008);
        assertTrue(order.isFinishing());
    }

    @Test
    public void saveRefusesAHalfFilledRowAndAddRowRefusesABlankOne() {
        EditActivity edit = open(null, true);
        edit.valueEdits.get(0).setText("Mail");
        edit.findViewById(R.id.mTvAddItem).performClick();
        // The second add is refused while row 3 is blank, so the toast shows and keyEdits stays at
        // 4 rows.
        edit.findViewById(R.id.mTvAddItem).performClick();
        assertEquals(edit.getString(R.string.edit_activity_014), ShadowToast.getTextOfLatestToast());
        assertEquals(4, edit.keyEdits.size());
        edit.keyEdits.get(3).setText("pin");
        // Row 3 now has a key but no value, so save is refused: the editor stays open and only
        // Bank is stored.
        save(edit);

        assertEquals(edit.getString(R.string.edit_activity_018), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(1, accounts().size());
    }

    private EditActivity open(Account account, boolean add) {
        if (add) {
            // Request code 4 is used for add and 5 for edit; either way the intent is read back
            // from the host's for-result starts.
            EditActivity.startForAdd(host, account, 4);
        } else {
            EditActivity.startForEdit(host, account, 5);
        }
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private static void save(EditActivity edit) {
        edit.findViewById(R.id.base_tv_right).performClick();
        // Runs work already posted so finish and the result take effect. A refused save leaves the
        // editor open, and then no result code is checked.
        idle(0);
        if (edit.isFinishing()) {
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        }
    }

    private static void confirm(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(message),
                ((TextView) dialog.findViewById(R.id.mTvDialogMessage)).getText().toString());
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
    }

    /** Drags the row at index by its handle one row up. */
    private static void dragUp(EditOrderActivity order, int index) {
        idle(0);
        View row = order.container.getChildAt(index);
        View handle = row.findViewById(R.id.mLayoutDrag);
        // x is the handle's centre measured from the container's left edge, and y is the row's
        // centre. The move then goes up by one row height.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(order, MotionEvent.ACTION_DOWN, x, y);
        touch(order, MotionEvent.ACTION_MOVE, x, y - row.getHeight());
        touch(order, MotionEvent.ACTION_UP, x, y - row.getHeight());
        assertTrue(order.modified);
    }

    private static void touch(EditOrderActivity order, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        order.container.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Advances the main looper's clock by millis and runs what comes due; 0 runs only what is
     * already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(EditActivity edit, int row) {
        return edit.valueEdits.get(row).getText().toString();
    }

    /**
     * Reads the in-memory database the editor saves into; group 0 is G.
     */
    private static List<Account> accounts() {
        return AccountData.current.getGroupList().get(0).getAccountList();
    }

    private static String names() {
        List<String> names = new ArrayList<>();
        for (Account account : accounts()) {
            names.add(account.getName());
        }
        return names.toString();
    }
}
