package app.account.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AccountHolder;
import app.home.HomePage;
import app.registry.AppComponents;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.json.Account;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The account detail dialog opened from a HomePage row, and its favourite switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountDetailDialogTest {

    /** Taps the HomePage row that shows the account of this name, as a user would. */
    static void tapRow(AppDriver app, String name) {
        HomePage home = (HomePage) app.page();
        for (int i = 0; i < home.accounts.size(); i++) {
            if (((Account) home.accounts.get(i)).name.equals(name)) {
                home.accountList.findViewHolderForAdapterPosition(i).itemView.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static List<String> rowNames(HomePage home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.accountList.getAdapter().getItemCount(); i++) {
            names.add(((AccountHolder) home.accountList.findViewHolderForAdapterPosition(i)).nameText.getText().toString());
        }
        return names;
    }

    @Test
    public void tappingAnAccountOpensItsDetailWithItsFields() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        tapRow(app, "demo_015");
        Dialog detail = app.dialog();
        assertEquals("demo_015", ((TextView) detail.findViewById(R.id.mTvTitle)).getText().toString());
        RecyclerView items = detail.findViewById(R.id.mRecyclerViewItemList);
        // The demo account's three fields, then its tags and its last edit time.
        String[][] rows = {{"demo_016", "demo_017"}, {"demo_018", "demo_019"}, {"demo_020", "demo_021"},
                {"edit_account_page_003", "demo_003"}, {"edit_account_page_008", null}};
        assertEquals(rows.length, items.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // A field held sensitive shows masked until a first tap; a plain one copies at once.
            items.findViewHolderForAdapterPosition(i).itemView.performClick();
            app.settle();
        }
        for (int i = 0; i < 4; i++) {
            ItemViewHolder row = (ItemViewHolder) items.findViewHolderForAdapterPosition(i);
            assertEquals(rows[i][0], row.textView1.getText().toString());
            assertEquals(rows[i][1], row.textView2.getText().toString());
        }

        // Once shown, a tap copies the value, with its toast.
        ClipboardManager clipboard = (ClipboardManager) app.page().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle();
        assertEquals("demo_019", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("home_page_011", ShadowToast.getTextOfLatestToast());
        // A tap on the title copies the account's name.
        detail.findViewById(R.id.mTvTitle).performClick();
        app.settle();
        assertEquals("demo_015", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favouriteMovesTheAccountUpAndKeepsEveryAccount() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        HomePage home = (HomePage) app.page();
        assertEquals(List.of("demo_004", "demo_013", "demo_015"), rowNames(home));

        tapRow(app, "demo_015");
        Dialog detail = app.dialog();
        detail.findViewById(R.id.mIvFavoriteOff).performClick();
        app.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mIvFavoriteOn).getVisibility());
        // Favourites come first: demo_015 joins demo_004 above demo_013, and no account is lost.
        assertEquals(List.of("demo_004", "demo_015", "demo_013"), rowNames(home));
        assertEquals(View.VISIBLE, ((AccountHolder) home.accountList.findViewHolderForAdapterPosition(1)).favoriteView.getVisibility());
        assertEquals(3, AppComponents.instance.getUnconfinedDispatcher().getAccounts().size());

        // Off again, it goes back below.
        detail.findViewById(R.id.mIvFavoriteOn).performClick();
        app.settle();
        assertEquals(View.GONE, detail.findViewById(R.id.mIvFavoriteOn).getVisibility());
        assertEquals(List.of("demo_004", "demo_013", "demo_015"), rowNames(home));
        assertEquals(3, AppComponents.instance.getUnconfinedDispatcher().getAccounts().size());
    }
}
