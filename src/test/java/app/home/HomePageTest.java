package app.home;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import account.edit.EditAccountFragment;

import com.melleno.account.AppDriver;
import com.melleno.account.lib.view.IndexBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home list: its tag bar and its index bar. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /** The row of the tag bar that shows the given name. */
    public static View tagRow(HomePage home, String name) {
        for (int i = 0; i < home.tagList.getChildCount(); i++) {
            TagHolder holder = (TagHolder) home.tagList.getChildViewHolder(home.tagList.getChildAt(i));
            if (holder.tagText.getVisibility() == View.VISIBLE && name.equals(holder.tagText.getText().toString())) {
                return holder.tagRoot;
            }
        }
        throw new AssertionError("no tag " + name + " on the tag bar");
    }

    /** The names the account list shows, top to bottom. */
    public static List<String> shownAccounts(HomePage home) {
        List<String> names = new ArrayList<>();
        ViewGroup list = home.accountList;
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((AccountHolder) home.accountList.getChildViewHolder(list.getChildAt(i))).nameText.getText().toString());
        }
        return names;
    }

    @Test
    public void tagBarFiltersByATagByFavouritesAndShowsAll() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        HomePage home = (HomePage) app.page();
        assertEquals(Arrays.asList("demo_004", "demo_013", "demo_015"), shownAccounts(home));

        tagRow(home, "demo_002").performClick();
        app.settle();
        assertEquals(Arrays.asList("demo_013"), shownAccounts(home));

        tagRow(home, "home_page_002").performClick();
        app.settle();
        assertEquals(Arrays.asList("demo_004"), shownAccounts(home));

        tagRow(home, "home_page_001").performClick();
        app.settle();
        assertEquals(Arrays.asList("demo_004", "demo_013", "demo_015"), shownAccounts(home));

        // A long press adds a tag to the selection: accounts must carry every selected tag.
        tagRow(home, "demo_001").performLongClick();
        app.settle();
        assertEquals(Arrays.asList("demo_004"), shownAccounts(home));
        tagRow(home, "demo_002").performLongClick();
        app.settle();
        assertEquals(Arrays.asList(), shownAccounts(home));
        assertEquals(View.VISIBLE, home.emptyView.getVisibility());
        tagRow(home, "demo_001").performLongClick();
        app.settle();
        assertEquals(Arrays.asList("demo_013"), shownAccounts(home));
        tagRow(home, "home_page_002").performLongClick();
        app.settle();
        assertEquals(Arrays.asList(), shownAccounts(home));
    }

    /** A finger down and up on the index bar at the given title. */
    static void touchIndex(IndexBar bar, char title) {
        float cell = 0.8f * bar.getHeight() / bar.titles.length();
        float y = bar.getHeight() * 0.1f + (bar.titles.indexOf(title) + 0.5f) * cell;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void indexBarJumpsToTheFirstAccountUnderTheLetter() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        HomePage home = (HomePage) app.page();
        for (String name : new String[]{"Alpha", "Bravo", "Charlie", "Echo", "Foxtrot", "Golf"}) {
            home.createView.performClick();
            app.settle();
            EditAccountFragment edit = (EditAccountFragment) app.page();
            AppDriver.type(edit.mItemViewList.get(0).contentEdit, name);
            edit.mBigButton.getMTvButton().performClick();
            app.settle();
        }
        // Favourites first, then by name: demo_004 (favourite), Alpha, Bravo, Charlie, demo_013, ...
        assertEquals("demo_004", shownAccounts(home).get(0));

        touchIndex(home.indexBar, 'C');
        app.settle();
        assertEquals("Charlie", shownAccounts(home).get(0));
        // Under a letter go the accounts that are not favourites: demo_004 is one.
        touchIndex(home.indexBar, 'D');
        app.settle();
        assertEquals("demo_013", shownAccounts(home).get(0));
        // A letter without accounts leaves the list where it is.
        touchIndex(home.indexBar, 'X');
        app.settle();
        assertEquals("demo_013", shownAccounts(home).get(0));
        touchIndex(home.indexBar, '\u2606');
        app.settle();
        assertEquals("demo_004", shownAccounts(home).get(0));
    }
}
