package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.edit.EditAccountFragment;

import app.account.detail.ItemViewHolder;
import app.password.DynamicPasswordPage;
import app.registry.AppComponents;
import app.util.AppUtils;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.DynamicPassword;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

/**
 * A secret typed on the dynamic password page, reached from the edit page of an
 * account, is saved, and HomePage's one-time-password tab shows its current code with the timer line,
 * for a VIP user only. The generator and the timer read System.currentTimeMillis(): instrumenting
 * app.util, app.home and app.account.detail lets Robolectric's clock answer them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = {"app.util", "app.home", "app.account.detail"})
public class OneTimePasswordTabTest {
    /** RFC 6238's SHA-512 key ("1234567890" x 6 + "1234") in Base32, typed with spaces and in lower case. */
    static final String SECRET = "gezdgnbvgy3tqojq gezdgnbvgy3tqojq gezdgnbvgy3tqojq gezdgnbvgy3tqojq "
            + "gezdgnbvgy3tqojq gezdgnbvgy3tqojq gezdgna";
    /** The start of a 30-second period (RFC 6238 appendix B's T = 1234567890 s). */
    static final long T = 1234567890000L;

    /**
     * From HomePage: demo_015's row, its detail dialog's edit icon, the edit page's dynamic
     * password entry, the secret typed in, confirm, and save; back on HomePage the clock is at T.
     */
    static DynamicPassword addSecretToDemoAccount(AppDriver app) {
        HomePage home = (HomePage) app.page();
        home.accountList.findViewHolderForAdapterPosition(home.accounts.indexOf(stored("demo_015"))).itemView.performClick();
        app.settle();
        app.dialog().findViewById(R.id.mIvEdit).performClick();
        app.settle();
        EditAccountFragment edit = (EditAccountFragment) app.page();
        edit.mTvDynamicPassword.performClick();
        app.settle();
        DynamicPasswordPage page = (DynamicPasswordPage) app.page();
        app.dialog().findViewById(R.id.mTvItem2).performClick(); // type the secret in
        app.settle();
        ((EditText) app.dialog().findViewById(R.id.mEditText)).setText(SECRET);
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        page.confirmButton.getMTvButton().performClick();
        app.settle();
        edit.mBigButton.getMTvButton().performClick();
        app.settle();
        assertEquals(home, app.page());
        SystemClock.setCurrentTimeMillis(T);
        return stored("demo_015").dynamicPassword;
    }

    static Account stored(String name) {
        for (Object account : AppComponents.instance.getUnconfinedDispatcher().getAccounts()) {
            if (((Account) account).name.equals(name)) {
                return (Account) account;
            }
        }
        return null;
    }

    /** The code the tab's row for the only shown account shows. */
    static TextView shownCode(HomePage home) {
        return ((AccountHolder) home.accountList.findViewHolderForAdapterPosition(0)).tagText;
    }

    @Test
    public void vipSeesTheCurrentCodeOfTheSavedSecretWithTheTimerLine() {
        AppUtils.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE"); // as a paid user has it
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        DynamicPassword saved = addSecretToDemoAccount(app);
        assertEquals("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNA",
                saved.secret);

        HomePage home = (HomePage) app.page();
        HomePageTest.tagRow(home, "home_page_023").performClick();
        app.settle();
        assertEquals(Arrays.asList("demo_015"), HomePageTest.shownAccounts(home));
        // RFC 6238 gives 93441116 at T with 8 digits; the page's default is 6: its last six.
        assertEquals(View.VISIBLE, shownCode(home).getVisibility());
        assertEquals("4 4 1 1 1 6", shownCode(home).getText().toString());
        assertEquals(AppUtils.generateOtp(saved), shownCode(home).getText().toString());
        // The timer line shrinks with the seconds left of the period.
        assertEquals(View.VISIBLE, home.timerLineView.getVisibility());
        long left = 30_000 - ShadowSystem.currentTimeMillis() % 30_000;
        assertEquals(left / 30_000f, home.timerLineView.getScaleX(), 0.01f);
        assertTrue(home.timerLineView.getScaleX() < 1f);

        // At the next period the code turns over.
        app.advance(30_000);
        assertEquals(T / 30_000 + 1, ShadowSystem.currentTimeMillis() / 30_000);
        assertNotEquals("4 4 1 1 1 6", shownCode(home).getText().toString());
        assertEquals(AppUtils.generateOtp(saved), shownCode(home).getText().toString());
    }

    @Test
    public void theDetailDialogTurnsItsCodeOverWhenATickComesLate() {
        AppUtils.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE");
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        DynamicPassword saved = addSecretToDemoAccount(app);
        HomePage home = (HomePage) app.page();
        home.accountList.findViewHolderForAdapterPosition(home.accounts.indexOf(stored("demo_015"))).itemView.performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(500));
        RecyclerView items = app.dialog().findViewById(R.id.mRecyclerViewItemList);
        assertEquals("4 4 1 1 1 6", ((ItemViewHolder) items.findViewHolderForAdapterPosition(3)).textView2.getText().toString());
        main.idleFor(Duration.ofSeconds(29));
        // The main thread is held up, so the next one-second tick comes after the period's first second.
        SystemClock.setCurrentTimeMillis(T + 31_000);
        main.idleFor(Duration.ofMillis(100));
        String shown = ((ItemViewHolder) items.findViewHolderForAdapterPosition(3)).textView2.getText().toString();
        assertNotEquals("4 4 1 1 1 6", shown);
        assertEquals(AppUtils.generateOtp(saved), shown);
    }

    @Test
    public void anUnpaidUserIsSentToTheVipPageInsteadOfTheCodes() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        addSecretToDemoAccount(app);
        HomePage home = (HomePage) app.page();
        HomePageTest.tagRow(home, "home_page_023").performClick();
        app.settle();
        // The list stays on "all", without codes or timer, and a dialog offers VIP.
        assertEquals(Arrays.asList("demo_004", "demo_013", "demo_015"), HomePageTest.shownAccounts(home));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, ((AccountHolder) home.accountList.findViewHolderForAdapterPosition(i)).tagText.getVisibility());
        }
        assertEquals("", stored("demo_015").dynamicPassword.code);
        assertEquals(View.GONE, home.timerLineView.getVisibility());
        assertEquals("webdav_page_018", ((TextView) app.dialog().findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("home_page_053", ((TextView) app.dialog().findViewById(R.id.mTvSubTitle)).getText().toString());
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        assertEquals(app.vip.page.VipPageActivity.class, app.page().getClass());
    }
}
