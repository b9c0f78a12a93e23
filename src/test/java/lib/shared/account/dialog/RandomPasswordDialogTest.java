/*
 * Drives RandomPasswordDialog through its switches and length bar. With only digits and symbols on
 * and the bar set for 20, a refresh must give 20 characters drawn only from DIGITS and SYMBOLS,
 * and confirm hands that exact text to the callback and closes. A second dialog, never shown, has
 * all four switches turned off and must show an empty password with confirm disabled.
 */
package lib.shared.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.melleno.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomPasswordDialogTest {

    @Test
    public void thePasswordHasTheLengthAndOnlyTheChosenSetsAndNoSetIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] given = {null};
        // The one-slot array lets the lambda keep the confirmed password.
        RandomPasswordDialog dialog = new RandomPasswordDialog(activity, password -> given[0] = password);
        dialog.show();
        // Digits and symbols only, 20 characters.
        ((Switch) dialog.findViewById(R.id.mSwDialogLower)).setChecked(false);
        ((Switch) dialog.findViewById(R.id.mSwDialogUpper)).setChecked(false);
        ((Switch) dialog.findViewById(R.id.mSwDialogSymbols)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.mSbDialogLength)).setProgress(20 - RandomPasswordDialog.MIN_LENGTH);
        // The bar's progress counts up from MIN_LENGTH, so 20 minus MIN_LENGTH asks for 20
        // characters; refresh builds a new password from these settings.
        dialog.findViewById(R.id.mIvDialogRefresh).performClick();
        TextView passwordText = dialog.findViewById(R.id.mTvDialogPassword);
        String shown = passwordText.getText().toString();
        assertEquals(20, shown.length());
        // Each character must appear in DIGITS or SYMBOLS, and the password is the failure
        // message.
        assertTrue(shown, shown.chars().allMatch(c -> (RandomPasswordDialog.DIGITS + RandomPasswordDialog.SYMBOLS).indexOf(c) >= 0));
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(shown, given[0]);
        assertFalse(dialog.isShowing());

        // With every set off there is no password and confirm is disabled.
        RandomPasswordDialog none = new RandomPasswordDialog(activity, password -> given[0] = password);
        // Unlike the first dialog, digits is turned off too, leaving no set to draw from.
        int[] ids = {R.id.mSwDialogDigits, R.id.mSwDialogLower, R.id.mSwDialogUpper, R.id.mSwDialogSymbols};
        for (int id : ids) {
            ((Switch) none.findViewById(id)).setChecked(false);
        }
        // The dialog is never shown, so switching alone must update the text and the button.
        assertEquals("", ((TextView) none.findViewById(R.id.mTvDialogPassword)).getText().toString());
        assertFalse(none.findViewById(R.id.mBtnDialogConfirm).isEnabled());
    }
}
