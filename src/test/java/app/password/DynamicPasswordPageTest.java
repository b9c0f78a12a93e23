package app.password;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import account.edit.EditAccountFragment;

import app.home.HomePage;
import app.registry.AppComponents;
import app.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.DynamicPassword;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The dynamic password page, opened from the edit page of a new account after the first run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DynamicPasswordPageTest {

    /** HomePage's create icon, then the edit page's dynamic password entry; the page asks how to add the secret. */
    static DynamicPasswordPage openPage(AppDriver app) {
        ((HomePage) app.page()).createView.performClick();
        app.settle();
        ((EditAccountFragment) app.page()).mTvDynamicPassword.performClick();
        app.settle();
        return (DynamicPasswordPage) app.page();
    }

    /** Picks the secret menu's entry (1 scan, 2 type, 3 link on the clipboard). */
    static void pickSecretWay(AppDriver app, int item) {
        int[] ids = {R.id.mTvItem1, R.id.mTvItem2, R.id.mTvItem3};
        app.dialog().findViewById(ids[item - 1]).performClick();
        app.settle();
    }

    static void typeSecret(AppDriver app, String text) {
        pickSecretWay(app, 2);
        ((EditText) app.dialog().findViewById(R.id.mEditText)).setText(text);
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
    }

    /**
     * RFC 6238 appendix B: at T = 1111111109 s the SHA-512 key "1234567890" x 6 + "1234" gives
     * 25091201 with 8 digits. The page's algorithm names are hidden literals (blank), so the page
     * resolves every choice to "", which the generator takes as HmacSHA512. generateTotp reads
     * System.currentTimeMillis(): instrumenting app.util lets Robolectric's clock answer it.
     */
    @Test
    @Config(instrumentedPackages = "app.util")
    public void generatorGivesTheRfc6238VectorForTheAlgorithmThePageResolvesTo() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        DynamicPasswordPage page = openPage(app);
        typeSecret(app, "gezdgnbvgy3tqojq gezdgnbvgy3tqojq gezdgnbvgy3tqojq gezdgnbvgy3tqojq "
                + "gezdgnbvgy3tqojq gezdgnbvgy3tqojq gezdgna");
        page.mTvShowMoreConfig.performClick();
        page.digitsBar.performClick();
        app.settle();
        app.dialog().findViewById(R.id.mTvItem4).performClick(); // 8 digits
        app.settle();

        // Confirm hands the resolved password to the edit page and leaves; saving stores it.
        page.confirmButton.getMTvButton().performClick();
        app.settle();
        EditAccountFragment edit = (EditAccountFragment) app.page();
        assertEquals("dynamic_password_page_002", edit.mTvDynamicPassword.getText().toString());
        edit.itemViews.get(0).contentEdit.setText("totp account");
        edit.mBigButton.getMTvButton().performClick();
        app.settle();
        DynamicPassword saved = null;
        for (Object account : AppComponents.instance.getUnconfinedDispatcher().getAccounts()) {
            if (((Account) account).name.equals("totp account")) {
                saved = ((Account) account).dynamicPassword;
            }
        }
        assertEquals("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNA",
                saved.secret);
        assertEquals(8, saved.digits);
        assertEquals(30L, saved.period);

        SystemClock.setCurrentTimeMillis(1111111109000L);
        assertEquals("2 5 0 9 1 2 0 1", AppUtils.generateOtp(saved));
        // One period on, the next RFC row (T = 1111111111 s) gives 99943326.
        SystemClock.setCurrentTimeMillis(1111111111000L);
        assertEquals("9 9 9 4 3 3 2 6", AppUtils.generateOtp(saved));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrImageOfAnOtpauthLinkPickedAsAPictureFillsTheSecret() throws Exception {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        DynamicPasswordPage page = openPage(app);
        Activity activity = page.getActivity();
        // Scan: the dialog opens and asks for the camera. The prompt (an outside activity, which
        // AppDriver.settle cannot start) is left unanswered: the album link needs no camera.
        app.dialog().findViewById(R.id.mTvItem1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        app.dialog().findViewById(R.id.mTvAlbum).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The gallery hands back a picture of the QR code of an otpauth link.
        String link = "otpauth://totp/Example:alice@example.com?secret=JBSWY3DPEHPK3PXP&issuer=Example&digits=8&period=60";
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        app.settle();

        assertEquals("JBSWY3DPEHPK3PXP", page.editPassword.secret);
        assertEquals(8, page.editPassword.digits);
        assertEquals(60L, page.editPassword.period);
        // The secret row shows its first and last characters.
        assertEquals("JP", page.secretBar.subTitleView.getText().toString());
        assertEquals("dynamic_password_page_053", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidBase32SecretIsRefusedWithItsMessage() {
        AppDriver app = AppDriver.firstRunToHome("abcd1234", "my hint");
        DynamicPasswordPage page = openPage(app);
        // Typed: "1" and "8" are outside the Base32 alphabet.
        typeSecret(app, "abcd 1818");
        assertEquals("dynamic_password_page_017", ShadowToast.getTextOfLatestToast());
        assertEquals("", page.editPassword.secret);

        // An otpauth link on the clipboard with such a secret: a dialog names the link and the fault.
        String link = "otpauth://totp/Example:bob?secret=ABC1DEF8";
        ClipboardManager clipboard = (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link));
        page.secretBar.performClick();
        app.settle();
        pickSecretWay(app, 3);
        assertEquals("dynamic_password_page_049", ((TextView) app.dialog().findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(link, ((TextView) app.dialog().findViewById(R.id.mTvSubTitle)).getText().toString());
        assertEquals("dynamic_password_page_017", ((TextView) app.dialog().findViewById(R.id.mTvDesc)).getText().toString());
        assertEquals("", page.editPassword.secret);
    }
}
