/*
 * Walks the first launch through AppDriver.launch. HelloPage's button raises a dialog whose
 * confirmation leads to InitPage; there two equal passwords and a tip are entered and confirmed,
 * and after a timed wait HomePage shows three accounts and their texts. The second test feeds
 * InitPage six invalid inputs and expects each one to give its own toast, with no dialog and no
 * page change.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.account.init.InitPage;
import app.hello.HelloPage;
import app.home.HomePage;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first start from the launcher: HelloPage, InitPage with its checks, HomePage with the demo data. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Test
    public void firstStartGoesFromHelloThroughInitToHomeWithTheDemoAccounts() {
        AppDriver app = AppDriver.launch();
        assertEquals(HelloPage.class, app.page().getClass());

        ((HelloPage) app.page()).mBigButton.getMTvButton().performClick();
        app.settle();
        // The hello dialog's text is checked before it is confirmed.
        assertTrue(app.texts().contains("hello_page_010"));
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        InitPage init = (InitPage) app.page();

        AppDriver.type(init.newPassword1Edit, "2468");
        AppDriver.type(init.newPassword2Edit, "2468");
        AppDriver.type(init.passwordTipsEdit, "even");
        init.bigButton.getMTvButton().performClick();
        app.settle();
        // Valid input raises a confirmation dialog rather than going straight to HomePage.
        assertTrue(app.texts().contains("init_page_017"));
        app.dialog().findViewById(R.id.mTvSure).performClick();
        // The demo data is written 2 s after the confirmation, behind the loading dialog.
        app.advance(2500);

        HomePage home = (HomePage) app.page();
        // Three demo accounts, whose names are checked among the shown texts below.
        assertEquals(3, home.accounts.size());
        List<String> texts = app.texts();
        assertTrue(texts.containsAll(Arrays.asList("demo_004", "demo_013", "demo_015")));
        assertTrue(texts.containsAll(Arrays.asList("home_page_001", "home_page_002", "demo_001", "demo_002", "demo_003")));
    }

    @Test
    public void initPageRefusesMissingShortUnequalPasswordsAndABadTip() {
        AppDriver app = AppDriver.launch();
        ((HelloPage) app.page()).mBigButton.getMTvButton().performClick();
        app.settle();
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        InitPage init = (InitPage) app.page();
        // Each row holds password, repeat, tip and expected toast. "   " counts as missing; "123"
        // with an equal repeat still gets its own toast, so three characters are refused where
        // four pass that check. The last tip is the password with spaces around it.
        String[][] cases = {
                {"   ", "", "", "init_page_009"},
                {"123", "123", "tip", "init_page_012"},
                {"1234", "", "tip", "init_page_010"},
                {"1234", "1243", "tip", "init_page_013"},
                {"1234", "1234", "  ", "init_page_011"},
                {"1234", "1234", " 1234 ", "init_page_014"},
        };
        for (String[] c : cases) {
            AppDriver.type(init.newPassword1Edit, c[0]);
            AppDriver.type(init.newPassword2Edit, c[1]);
            AppDriver.type(init.passwordTipsEdit, c[2]);
            init.bigButton.getMTvButton().performClick();
            app.settle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The case's expected toast is also the failure message, so a failing row names
            // itself.
            assertNull(c[3], app.dialog());
            assertEquals(InitPage.class, app.page().getClass());
        }
        // Across all six cases, the confirmation dialog's text never appeared.
        assertFalse(app.texts().contains("init_page_017"));
    }
}
