/*
 * Walks an unpaid user from first run through settings to VipPageActivity with AppDriver, whose
 * settle runs pending work between taps. The buy button opens the purchase dialog, whose
 * input-code view is tapped twice. The first time the description is read and an empty field
 * confirmed; the second time a code that is not this device's is confirmed. Clipboard, toasts and
 * stored flags are checked after each step. The test must end on the same VIP page with its button
 * text unchanged.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.account.intent.SettingPage;
import app.home.HomePage;
import app.util.AppUtils;
import app.vip.page.VipPageActivity;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP page of an unpaid user and its purchase dialog. The activation check stays in
 * force: an empty or a wrong code is refused and VIP stays unset.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {
    @Test
    public void aWrongActivationCodeIsRefusedAndTheDeviceReportHoldsTheDeviceId() {
        // Sets up a first run with PIN 2468 and tips even, and lands on the home page.
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        ((HomePage) app.page()).settingView.performClick();
        app.settle();
        ((SettingPage) app.page()).getVipBar().performClick();
        app.settle();
        VipPageActivity vip = (VipPageActivity) app.page();
        assertEquals("vip_page_014", vip.getBigButton().getMTvButton().getText().toString());

        vip.getBigButton().getMTvButton().performClick();
        app.settle();
        // This view is kept and tapped again later for the second attempt.
        View inputCode = app.dialog().findViewById(R.id.mTvInputCode);
        inputCode.performClick();
        app.settle();
        assertTrue(app.texts().contains("purchases_dialog_016"));

        // The description copies the device report, which starts with the device id.
        app.tap("purchases_dialog_017");
        assertEquals("home_page_029", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String report = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The report begins with the device id and a dash, and has three lines in all.
        assertTrue(report, report.startsWith(AppUtils.getOrCreateDeviceId() + "-"));
        assertEquals(3, report.split("\n").length);

        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        // Confirming with nothing typed leaves a toast with the purchases_dialog_016 text.
        assertEquals("purchases_dialog_016", ShadowToast.getTextOfLatestToast());

        // A well-formed code that is not the device's: "invalid", and nothing is unlocked.
        inputCode.performClick();
        app.settle();
        // type enters the code into the dialog's edit field.
        AppDriver.type((EditText) app.dialog().findViewById(R.id.mEditText), "MFRGGZDFMZTWQ2LKNNWG23TP");
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        assertTrue(app.texts().contains("purchases_dialog_018"));
        // Both the stored flag and the preference checked below must stay unset after the refused
        // code.
        assertFalse(AppUtils.isFlagStoredTrue());
        assertFalse("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0BL", "FALSE")));
        app.tap("dialog_004");
        // Tapping dialog_004 closes the message and leaves VipPageActivity as the current page.
        assertEquals(vip, app.page());
        assertEquals("vip_page_014", vip.getBigButton().getMTvButton().getText().toString());
    }
}
