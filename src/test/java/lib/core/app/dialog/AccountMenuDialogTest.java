/*
 * Shows AccountMenuDialog for one account over a bare activity and checks its parts. The title is
 * the account name, and row 1 reads "pwd: s3cret". Tapping that row puts the value on the
 * clipboard and toasts it. The edit icon runs the listener and closes the dialog. The one-slot
 * array lets the lambda record that it ran.
 */
package lib.core.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Item;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountMenuDialogTest {

    @Test
    public void aRowCopiesItsValueAndEditRunsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = new Account("mail", "me@x", List.of(new Item("pwd", "s3cret")));
        boolean[] edited = {false};
        AccountMenuDialog dialog = new AccountMenuDialog(activity, account, () -> edited[0] = true);
        dialog.show();
        assertEquals("mail", ((TextView) dialog.findViewById(R.id.mTvDialogTitle)).getText().toString());

        ListView rows = dialog.findViewById(R.id.mLvDialogItems);
        // The account's first item lands at row 1, one after row 0.
        assertEquals("pwd: s3cret", rows.getAdapter().getItem(1));
        // Position and id are both 1, and no row view is passed.
        rows.performItemClick(null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("s3cret", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.mIvDialogEdit).performClick();
        assertTrue(edited[0]);
        assertFalse(dialog.isShowing());
    }
}
