/*
 * Robolectric tests of the main screen. start saves a database with groups "Work" and "Play",
 * builds MainActivity and idles the looper. Lists are driven through their listeners, list and
 * input dialogs through the most recent dialog, and child screens (GroupOrderActivity,
 * MoveToGroupActivity) are built from the intent the main screen started. Their result is then
 * handed back with receiveResult, because nothing delivers it in these tests.
 * AccountData.groupIndex and groupRepository hold the state that the screens share and that the
 * assertions read.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's main screen with its group order and move screens, started after a Database
 * is saved (behind the older version's expiry check): groups, pinning, multi-select and the side bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theAddIconOpensTheEditorForTheSelectedGroupAfterItsTip() {
        MainActivity main = start("Alice");
        // Selects "Play", and the selection is kept in AccountData.groupIndex.
        click(main, R.id.mLvGroup, 1);
        main.findViewById(R.id.base_iv_first).performClick();
        // The add icon first shows a tip dialog. The editor starts only after it is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor is started for a result with request code 4.
        assertEquals(4, started.requestCode);
        assertEquals(1, AccountData.groupIndex);
    }

    @Test
    public void addsAGroupFromTheFooterButNotWithABlankName() {
        MainActivity main = start("Alice", "Bob");
        ListView groups = main.findViewById(R.id.mLvGroup);
        // The last adapter row is the footer that adds a group.
        groups.getAdapter().getView(groups.getAdapter().getCount() - 1, null, groups).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming with a blank name is refused with a toast, and the dialog stays open.
        input.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(main.getString(R.string.main_activity_010), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        ((EditText) input.findViewById(R.id.mEtDialogInput)).setText("Home");
        input.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertFalse(input.isShowing());
        // groupNames skips non-Group rows, so the footer does not appear in the list.
        assertEquals("[Work, Play, Home]", groupNames(main));
    }

    @Test
    public void renamesAGroupFromItsMenu() {
        MainActivity main = start("Alice");
        longPress(main, R.id.mLvGroup, 1);
        // Menu entry 1 is rename, and its input is prefilled with the current name.
        pick(1);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = input.findViewById(R.id.mEtDialogInput);
        assertEquals("Play", edit.getText().toString());
        edit.setText("Fun");
        input.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals("[Work, Fun]", groupNames(main));
    }

    @Test
    public void reordersGroupsByDrag() {
        MainActivity main = start("Alice");
        longPress(main, R.id.mLvGroup, 0);
        // Menu entry 0 opens the group order screen.
        pick(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupOrderActivity order = Robolectric.buildActivity(GroupOrderActivity.class, started).setup().get();
        // Dragging row 1 up one row puts "Play" before "Work".
        dragUp(order, 1);
        order.findViewById(R.id.base_tv_right).performClick();
        assertTrue(order.isFinishing());

        // Hands the order screen's result back to the main screen, which then shows the new order.
        shadowOf(main).receiveResult(started, shadowOf(order).getResultCode(), null);
        assertEquals("[Play, Work]", groupNames(main));
    }

    @Test
    public void leavingAChangedOrderAsksAndKeepsTheOldOrder() {
        MainActivity main = start("Alice");
        // Starts the order screen directly with request code 6.
        GroupOrderActivity.start(main, 6);
        GroupOrderActivity order = Robolectric.buildActivity(GroupOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        dragUp(order, 1);
        // With a changed order, back shows a dialog instead of finishing. Confirming it leaves
        // without saving, so "Work" stays first in the repository.
        order.onBackPressed();
        assertFalse(order.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertTrue(order.isFinishing());
        assertEquals("Work", AccountData.groupRepository.getGroupList().get(0).getName());
    }

    @Test
    public void deletesAGroupAfterConfirming() {
        MainActivity main = start("Alice");
        longPress(main, R.id.mLvGroup, 1);
        // Menu entry 2 deletes the group after a confirmation. The account list then shows Work's
        // accounts.
        pick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals("[Work]", groupNames(main));
        assertEquals("[Alice]", accountNames(main));
    }

    @Test
    public void pinsAnAccountToTheTop() {
        MainActivity main = start("Alice", "Bob", "Carol");
        longPress(main, R.id.mLvAccount, 2);
        // Menu entry 0 on the account at position 2 moves "Carol" to the front, sets its top value
        // above 0 and shows the top marker on its row.
        pick(0);
        assertEquals("[Carol, Alice, Bob]", accountNames(main));
        assertTrue(AccountData.groupRepository.getGroupList().get(0).getAccountList().get(0).getTop() > 0);
        ListView accounts = main.findViewById(R.id.mLvAccount);
        View row = accounts.getAdapter().getView(0, null, accounts);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mIvTop).getVisibility());
    }

    @Test
    public void movesCheckedAccountsToAnotherGroup() {
        MainActivity main = start("Alice", "Bob");
        click(main, R.id.mLvGroup, 1);
        longPress(main, R.id.mLvAccount, 0);
        // Menu entry 1 starts multi-select with the pressed row ("Dave") checked. The click below
        // unchecks it, so the move button finds nothing checked, shows a toast and starts nothing.
        pick(1);
        click(main, R.id.mLvAccount, 0);
        main.findViewById(R.id.base_tv_first).performClick();
        assertEquals(main.getString(R.string.main_activity_032), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Checking "Dave" again lets the move screen start.
        click(main, R.id.mLvAccount, 0);
        main.findViewById(R.id.base_tv_first).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MoveToGroupActivity move = Robolectric.buildActivity(MoveToGroupActivity.class, started).setup().get();
        // The group the accounts are in is dimmed.
        ListView list = move.findViewById(R.id.mListView);
        // Row 1 is "Play", the group the accounts come from, drawn in lib_color_black_2.
        TextView current = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals(ContextCompat.getColor(move, R.color.lib_color_black_2), current.getCurrentTextColor());
        // Row 0 picks "Work" as the target, and the move screen finishes.
        click(move, R.id.mListView, 0);
        assertTrue(move.isFinishing());

        shadowOf(main).receiveResult(started, shadowOf(move).getResultCode(), null);
        assertEquals("[]", accountNames(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.base_iv_first).getVisibility());
        click(main, R.id.mLvGroup, 0);
        // "Dave" is appended after Work's existing accounts.
        assertEquals("[Alice, Bob, Dave]", accountNames(main));
    }

    @Test
    public void deletesCheckedAccountsAfterConfirming() {
        MainActivity main = start("Alice", "Bob", "Carol");
        longPress(main, R.id.mLvAccount, 0);
        // Multi-select with "Alice" checked. The click adds "Carol", and the delete confirmation
        // removes both on screen and in the repository.
        pick(1);
        click(main, R.id.mLvAccount, 2);
        main.findViewById(R.id.base_tv_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals("[Bob]", accountNames(main));
        assertEquals("[Bob]", names(AccountData.groupRepository.getGroupList().get(0).getAccountList()));
    }

    @Test
    public void theSideBarJumpsToTheFirstAccountOfALetter() {
        // Builds 26 accounts "Aname".."Zname", one per letter, at positions 0..25.
        List<String> names = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            names.add(c + "name");
        }
        MainActivity main = start(names.toArray(new String[0]));
        View sideBar = main.findViewById(R.id.mSideBar);
        // The bar's letters are "☆A..Z#": 'M' is the 14th of 28 cells.
        float y = sideBar.getHeight() * (13 + 0.5f) / 28;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0);
        sideBar.dispatchTouchEvent(down);
        down.recycle();
        // Idles so that the list's jump to the letter is run.
        idle();
        ListView accounts = main.findViewById(R.id.mLvAccount);
        // "Mname" is at position 12, since A is 0.
        assertEquals(12, accounts.getFirstVisiblePosition());
    }

    /** Saves groups "Work" (the given accounts) and "Play" (one account), then opens the main screen. */
    private static MainActivity start(String... names) {
        List<Account> work = new ArrayList<>();
        for (String name : names) {
            // Each account gets the lower-cased name plus "@mail" and an empty item list.
            work.add(new Account(name, name.toLowerCase() + "@mail", new ArrayList<>()));
        }
        List<Account> play = new ArrayList<>(Arrays.asList(new Account("Dave", "dave", new ArrayList<>())));
        Database database = new Database();
        database.setPassword("1234");
        database.setGroupList(new ArrayList<>(Arrays.asList(new Group("Work", work), new Group("Play", play))));
        // The save must succeed before the screen is built, because the screen reads the saved
        // database.
        assertTrue(AccountData.save(RuntimeEnvironment.getApplication(), database));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that the screen posts to the main looper during setup.
        idle();
        return main;
    }

    private static void longPress(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Calls the long-click listener directly with a null view, so no laid-out row is needed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    private static void click(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    /** Picks an entry of the list dialog on top. */
    private static void pick(int index) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.mLvDialogItems);
        items.performItemClick(null, index, index);
    }

    /** Drags the order screen's row at index by its handle one row up. */
    private static void dragUp(GroupOrderActivity order, int index) {
        // Idles first so that the container's rows are laid out and their positions are real.
        idle();
        View row = order.container.getChildAt(index);
        View handle = row.findViewById(R.id.mIvDrag);
        // The touch point is the centre of the drag handle in container coordinates: the row's
        // left plus the handle's left plus half the handle's width.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN is at the row's centre, and MOVE and UP are one row height higher. For a row
            // from top 100 with height 80, DOWN is at 140 and the others at 60.
            float at = action == MotionEvent.ACTION_DOWN ? y : y - row.getHeight();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, at, 0);
            order.container.dispatchTouchEvent(event);
            event.recycle();
        }
        // modified is the order screen's own field, set once a drag changes the order.
        assertTrue(order.modified);
    }

    private static void idle() {
        // Advancing the looper clock by 300 ms also runs messages posted with a delay up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The group names the main screen's group list shows. */
    private static String groupNames(MainActivity main) {
        ListView list = main.findViewById(R.id.mLvGroup);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Group) {
                names.add(((Group) list.getAdapter().getItem(i)).getName());
            }
        }
        return names.toString();
    }

    /** The account names the main screen's account list shows. */
    private static String accountNames(MainActivity main) {
        ListView list = main.findViewById(R.id.mLvAccount);
        List<Account> accounts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            accounts.add((Account) list.getAdapter().getItem(i));
        }
        return names(accounts);
    }

    private static String names(List<Account> accounts) {
        List<String> names = new ArrayList<>();
        for (Account account : accounts) {
            names.add(account.getName());
        }
        return names.toString();
    }
}
