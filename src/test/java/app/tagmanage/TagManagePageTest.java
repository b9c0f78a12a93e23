/*
 * Exercises the tag manager, reached from the home page's tag bar, and checks what renaming,
 * deleting and adding tags does to that bar and to the accounts each tag filters. The private
 * helpers mirror user steps: openManager taps the bar's last entry, tagMenu taps a tag's row and
 * picks rename or delete, enter fills the shown edit dialog and confirms it, and addTag opens that
 * dialog with the big button. Each step ends in app.settle, so the next lookup sees the new page,
 * dialog or rows. tagBar then reads the labels the home bar shows, to check the resulting order.
 */
package app.tagmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.home.HomePage;
import app.home.HomePageTest;
import app.home.TagHolder;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tag manager, and what its changes do to the home page. */
@RunWith(RobolectricTestRunner.class)
public class TagManagePageTest {
    /** The names the home page's tag bar shows: one-time passwords, all, favourites, the user tags. */
    private static List<String> tagBar(HomePage home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.tagList.getChildCount(); i++) {
            TagHolder holder = (TagHolder) home.tagList.getChildViewHolder(home.tagList.getChildAt(i));
            // Rows whose label is hidden are left out, so only readable names are collected, in
            // bar order.
            if (holder.tagText.getVisibility() == View.VISIBLE) {
                names.add(holder.tagText.getText().toString());
            }
        }
        return names;
    }

    /** From the home page, opens the tag manager (the last entry of the tag bar). */
    private static TagManagePage openManager(AppDriver app, HomePage home) {
        // The manager entry must be the last attached child; the assertion fails the test if that
        // row is an ordinary tag.
        View last = home.tagList.getChildAt(home.tagList.getChildCount() - 1);
        TagHolder holder = (TagHolder) home.tagList.getChildViewHolder(last);
        assertEquals(View.VISIBLE, holder.manageView.getVisibility());
        holder.tagRoot.performClick();
        app.settle();
        return (TagManagePage) app.page();
    }

    /** Taps a tag's row on the manager page and picks an entry (1 rename, 2 delete) of its menu. */
    private static void tagMenu(AppDriver app, TagManagePage manager, String name, int entry) {
        // Only rows the manager list has attached are searched; a name not among them ends in the
        // AssertionError below.
        for (int i = 0; i < manager.tagList.getChildCount(); i++) {
            TagViewHolder holder = (TagViewHolder) manager.tagList.getChildViewHolder(manager.tagList.getChildAt(i));
            if (name.equals(holder.tagText.getText().toString())) {
                holder.tagText.performClick();
                app.settle();
                // An entry of 1 picks the first menu item; any other value picks the second.
                app.dialog().findViewById(entry == 1 ? R.id.mTvItem1 : R.id.mTvItem2).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no tag " + name + " on the manager page");
    }

    /** Types into the shown edit dialog and confirms it. */
    private static void enter(AppDriver app, String text) {
        // The text goes into whatever edit dialog app.dialog() returns, so a dialog with that
        // field must already be open.
        AppDriver.type((EditText) app.dialog().findViewById(R.id.mEditText), text);
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
    }

    private static void addTag(AppDriver app, TagManagePage manager, String name) {
        manager.bigButton.getMTvButton().performClick();
        app.settle();
        enter(app, name);
    }

    @Test
    public void aRenamedTagShowsRenamedOnTheHomeTagBarAndOnItsAccounts() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        HomePage home = (HomePage) app.page();
        TagManagePage manager = openManager(app, home);

        // A name another tag has is refused.
        tagMenu(app, manager, "demo_001", 1);
        // demo_002 already exists, so the rename is refused with a toast.
        enter(app, "demo_002");
        assertEquals("tag_manage_page_003", ShadowToast.getTextOfLatestToast());

        tagMenu(app, manager, "demo_001", 1);
        enter(app, "work");
        assertTrue(app.texts().contains("work"));
        assertFalse(app.texts().contains("demo_001"));

        app.back();
        assertEquals(home, app.page());
        // The three fixed entries come first, then the user tags, with "work" in the place
        // demo_001 had.
        assertEquals(Arrays.asList("home_page_023", "home_page_001", "home_page_002", "work", "demo_002", "demo_003"), tagBar(home));
        HomePageTest.tagRow(home, "work").performClick();
        app.settle();
        // Only demo_004 shows under "work", so the account that carried demo_001 now carries the
        // tag under its new name.
        assertEquals(Arrays.asList("demo_004"), HomePageTest.shownAccounts(home));
    }

    @Test
    public void aDeletedTagLeavesNoAccountCarryingIt() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        HomePage home = (HomePage) app.page();
        TagManagePage manager = openManager(app, home);

        tagMenu(app, manager, "demo_002", 2);
        // Deleting asks first.
        assertTrue(app.texts().contains("home_page_034"));
        // Confirming the question is what deletes the tag.
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        assertFalse(app.texts().contains("demo_002"));

        // A tag of the same name, made anew, has no accounts; an existing name is refused; a name
        // is cut at 50 characters.
        addTag(app, manager, "demo_002");
        addTag(app, manager, "demo_001");
        assertEquals("tag_manage_page_003", ShadowToast.getTextOfLatestToast());
        String longName = "abcdefghij0123456789abcdefghij0123456789abcdefghij0123456789";
        // longName has 60 characters, six blocks of ten; the bar below expects only its first 50.
        addTag(app, manager, longName);

        app.back();
        // The new demo_002 and the cut long name are added after demo_003, the last of the
        // existing tags, not in their old places.
        assertEquals(Arrays.asList("home_page_023", "home_page_001", "home_page_002", "demo_001", "demo_003", "demo_002", longName.substring(0, 50)), tagBar(home));
        HomePageTest.tagRow(home, "demo_002").performClick();
        app.settle();
        // The recreated demo_002 filters to nothing, so no account kept the deleted tag.
        assertEquals(Arrays.asList(), HomePageTest.shownAccounts(home));
        HomePageTest.tagRow(home, "home_page_001").performClick();
        app.settle();
        // The "all" filter still shows all three accounts, so deleting the tag removed no account.
        assertEquals(Arrays.asList("demo_004", "demo_013", "demo_015"), HomePageTest.shownAccounts(home));
    }
}
