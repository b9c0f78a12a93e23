/*
 * Checks the click paths of MessageDialog and InputDialog over one bare activity. A lambda
 * listener closes the message dialog on confirm. A full listener whose onConfirm returns false
 * keeps it open, and cancel then calls onCancel and closes it. The shared calls list records the
 * order across both message dialogs. InputDialog with a maximum length of three cuts longer text
 * and passes it on at confirm without closing.
 */
package lib.core.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melleno.account.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older version's message and input dialogs: their buttons reach the callers' listeners. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmRunsTheListenerAndCancelReachesOnCancel() {
        List<String> calls = new ArrayList<>();
        // The lambda form supplies only the confirm action.
        MessageDialog dialog = new MessageDialog(activity, "t", "m", () -> calls.add("confirm"));
        dialog.show();
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertFalse(dialog.isShowing());

        MessageDialog twoButtons = new MessageDialog(activity, "t", "m", new MessageDialog.OnMessageDialogClickListener() {
            @Override
            public boolean onConfirm() {
                calls.add("refused");
                return false;
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        twoButtons.show();
        // onConfirm returning false keeps the dialog open.
        twoButtons.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertTrue(twoButtons.isShowing());
        twoButtons.findViewById(R.id.mBtnDialogCancel).performClick();
        assertFalse(twoButtons.isShowing());
        // The order shows that onCancel ran after the refused confirm.
        assertEquals(List.of("confirm", "refused", "cancel"), calls);
    }

    @Test
    public void inputDialogHandsTheTextAndStaysOpenUntilClosed() {
        List<String> texts = new ArrayList<>();
        InputDialog dialog = new InputDialog(activity, "t", texts::add);
        dialog.setMaxLength(3);
        // Six characters are given, and the limit set just before cuts them to abc.
        dialog.setText("abcdef");
        dialog.show();
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(List.of("abc"), texts);
        // Confirm hands over the text, but the dialog stays open until close is called.
        assertTrue(dialog.isShowing());
        dialog.close();
        assertFalse(dialog.isShowing());
    }
}
