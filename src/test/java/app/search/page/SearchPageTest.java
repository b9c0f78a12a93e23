/*
 * Drives the search page the way a user reaches it: from a freshly set-up home page the search
 * icon is tapped, queries are typed, and the result list's rows are read back. shownNames reads
 * the title of every result row in list order, and each test calls app.settle after every tap or
 * typed query so the results are laid out before they are read. One test checks matching, ranking
 * and highlighting; the other checks the empty result and its create entry.
 */
package app.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import account.edit.EditAccountFragment;

import app.home.HomePage;

import com.melleno.account.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    /**
     * Only the rows the RecyclerView has attached are read, in child order, so the names follow
     * the screen from top to bottom; with no hits the list is empty.
     */
    private static List<String> shownNames(SearchPage search) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.resultRecyclerView.getChildCount(); i++) {
            View row = search.resultRecyclerView.getChildAt(i);
            names.add(((SearchAccountViewHolder) search.resultRecyclerView.getChildViewHolder(row)).titleText.getText().toString());
        }
        return names;
    }

    @Test
    public void aWordFromAnItemFindsThatAccountOnlyAndHighlightsIt() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        ((HomePage) app.page()).searchView.performClick();
        app.settle();
        SearchPage search = (SearchPage) app.page();

        // demo_019 is the value of an item of demo_015 alone.
        AppDriver.type(search.searchEditText, "demo_019");
        app.settle();
        assertEquals(View.VISIBLE, search.resultRecyclerView.getVisibility());
        assertEquals(Arrays.asList("demo_015"), shownNames(search));
        SearchAccountViewHolder row = (SearchAccountViewHolder) search.resultRecyclerView.getChildViewHolder(search.resultRecyclerView.getChildAt(0));
        String item = row.subtitleText.getText().toString();
        Spanned shown = (Spanned) row.subtitleText.getText();
        // Exactly one colour span is expected, and it must cover only the query: it starts where
        // "demo_019" begins in the subtitle and ends eight characters later, the length of
        // "demo_019".
        ForegroundColorSpan[] hits = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, hits.length);
        assertEquals(item.indexOf("demo_019"), shown.getSpanStart(hits[0]));
        assertEquals(item.indexOf("demo_019") + 8, shown.getSpanEnd(hits[0]));

        // Every word must be found; accounts found by name come before those found by an item.
        AppDriver.type(search.searchEditText, "demo_008 demo_010");
        app.settle();
        // demo_004 is the only account that has both words, so the list holds just that one name.
        assertEquals(Arrays.asList("demo_004"), shownNames(search));
        AppDriver.type(search.searchEditText, "demo_01");
        app.settle();
        // demo_013 and demo_015 carry "demo_01" in their names and come first; demo_004 does not,
        // so it is found through an item and goes last.
        assertEquals(Arrays.asList("demo_013", "demo_015", "demo_004"), shownNames(search));
    }

    @Test
    public void noHitOffersToCreateAnAccountNamedAfterTheQuery() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        ((HomePage) app.page()).searchView.performClick();
        app.settle();
        SearchPage search = (SearchPage) app.page();
        // Before any query the create entry is hidden.
        assertEquals(View.GONE, search.createText.getVisibility());

        AppDriver.type(search.searchEditText, "no_such");
        app.settle();
        assertEquals(Arrays.asList(), shownNames(search));
        assertTrue(app.texts().contains("search_page_002"));
        assertEquals(View.VISIBLE, search.createText.getVisibility());

        search.createText.performClick();
        app.settle();
        EditAccountFragment edit = (EditAccountFragment) app.page();
        // The query becomes the text of the new account's first item field.
        assertEquals("no_such", edit.mItemViewList.get(0).contentEdit.getText().toString());
    }
}
