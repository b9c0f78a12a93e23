/*
 * Drives clearing all data from the data management page through AppDriver. A wrong app password
 * is refused and leaves the three first-run accounts. The right one, after a confirm dialog,
 * empties the stored accounts, keeps the paid flag and ends at HelloPage, having passed through
 * StartPage. The same dataPage reference is used for both attempts, so the refused dialog must
 * leave that page showing.
 */
package app.account.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import app.account.StartPage;
import app.hello.HelloPage;
import app.home.HomePage;
import app.registry.AppComponents;
import app.util.AppUtils;

import com.melleno.account.AppDriver;
import com.melleno.account.R;
import com.melleno.account.lib.page.BasicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Clear data on the data management page, behind the app password. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {
    @Test
    public void clearDataAfterThePasswordLeavesNoAccountsKeepsVipAndStartsAgain() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        // A paid user's flag, as the activation check would have stored it.
        AppUtils.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE");
        ((HomePage) app.page()).settingView.performClick();
        app.settle();
        ((SettingPage) app.page()).layoutDataManage.performClick();
        app.settle();
        SettingPage dataPage = (SettingPage) app.page();

        // The row opens a password dialog; 1357 differs from the 2468 set at first run, so it must
        // be refused.
        dataPage.layoutActivity.performClick();
        app.settle();
        AppDriver.type((EditText) app.dialog().findViewById(R.id.mEditText), "1357");
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        assertEquals("change_password_page_004", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppComponents.instance.getUnconfinedDispatcher().loadAccounts().size());

        dataPage.layoutActivity.performClick();
        app.settle();
        AppDriver.type((EditText) app.dialog().findViewById(R.id.mEditText), "2468");
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.settle();
        assertTrue(app.texts().contains("more_page_024"));
        // Activities started before the final confirm are counted so that the loop below looks
        // only at those opened by clearing.
        int opened = app.activities.size();
        app.dialog().findViewById(R.id.mTvSure).performClick();
        app.advance(4000);

        assertTrue(AppComponents.instance.getUnconfinedDispatcher().loadAccounts().isEmpty());
        assertTrue(AppUtils.isFlagStoredTrue());
        assertEquals(HelloPage.class, app.page().getClass());
        boolean throughStart = false;
        // StartPage only passes by, since the final page is HelloPage. The loop therefore walks
        // every activity opened since the count and ORs together whether any of them hosted
        // StartPage.
        for (Activity activity : app.activities.subList(opened, app.activities.size())) {
            throughStart |= activity instanceof BasicActivity && ((BasicActivity) activity).page instanceof StartPage;
        }
        assertTrue(throughStart);
    }
}
