/*
 * Checks the change password page, reached from HomePage, in one sequence: the new password's
 * input rules, a wrong and then a right old password, the new PIN taking effect on a restart, and
 * wrong old passwords ending in LockedPage. The open and fill helpers keep the navigation and the
 * four fields in the same order at each step. open casts app.page() to HomePage, so it must be
 * called from the home page.
 */
package app.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.intent.SettingPage;
import app.home.HomePage;
import app.locked.LockedPage;
import app.ui.PinVerifyFragment;

import com.melleno.account.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The change password page, opened from HomePage's settings icon and data management. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordPageTest {
    @Test
    public void theRightOldPasswordMakesTheNewOneThePinAWrongOneIsRefused() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        ChangePasswordPage page = open(app);
        // The new password's rules are InitPage's; each refusal leaves the page open.
        String[][] refused = {
                {" ", "1357", "1357", "odd", "change_password_page_002"},
                {"2468", "135", "135", "odd", "init_page_012"},
                {"2468", "1357", "", "odd", "init_page_010"},
                {"2468", "1357", "1375", "odd", "init_page_013"},
                {"2468", "1357", "1357", " ", "init_page_011"},
                {"2468", "1357", "1357", "1357", "init_page_014"},
        };
        // Each row is old password, new password, confirmation, tip and expected toast. For
        // example, the second row's 135 is refused with init_page_012, and the last row's tip 1357
        // repeats the new password and gets init_page_014.
        for (String[] c : refused) {
            AppDriver.type(page.oldPasswordEdit, c[0]);
            AppDriver.type(page.newPassword1Edit, c[1]);
            AppDriver.type(page.newPassword2Edit, c[2]);
            AppDriver.type(page.passwordTipsEdit, c[3]);
            page.submitButton.getMTvButton().performClick();
            app.settle();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertEquals(page, app.page());
        }

        // A wrong old password with otherwise valid fields gets its own toast, not one of
        // InitPage's.
        fill(page, "1111", "1357", "odd");
        page.submitButton.getMTvButton().performClick();
        app.settle();
        assertEquals("change_password_page_004", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePasswordPage.class, app.page().getClass());

        fill(page, "2468", "1357", "odd");
        page.submitButton.getMTvButton().performClick();
        app.settle();
        assertEquals("change_password_page_005", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getActivity().isFinishing());

        // The page finishing does not prove the change on its own. A fresh start asks for the PIN,
        // where the old 2468 must now fail and 1357 must open HomePage.
        app.startAgain();
        assertEquals(PinVerifyFragment.class, app.page().getClass());
        app.typePin("2468").advance(1000);
        assertEquals(PinVerifyFragment.class, app.page().getClass());
        app.typePin("1357");
        assertEquals(HomePage.class, app.page().getClass());

        // Wrong old passwords count towards the lock-out: the fifth locks the app.
        page = open(app);
        // The PIN is now 1357, so 2468 is the wrong old password in each of these five rounds.
        for (int i = 0; i < 5; i++) {
            fill(page, "2468", "9753", "odd");
            page.submitButton.getMTvButton().performClick();
            app.settle();
        }
        assertEquals(LockedPage.class, app.page().getClass());
    }

    /** HomePage's settings icon, data management, change password. */
    private static ChangePasswordPage open(AppDriver app) {
        ((HomePage) app.page()).settingView.performClick();
        app.settle();
        ((SettingPage) app.page()).layoutDataManage.performClick();
        app.settle();
        ((SettingPage) app.page()).layoutWebDav.performClick();
        app.settle();
        return (ChangePasswordPage) app.page();
    }

    /**
     * The same value goes into both new-password fields, so only the old password or the tip can
     * make a submission fail.
     */
    private static void fill(ChangePasswordPage page, String old, String password, String tip) {
        AppDriver.type(page.oldPasswordEdit, old);
        AppDriver.type(page.newPassword1Edit, password);
        AppDriver.type(page.newPassword2Edit, password);
        AppDriver.type(page.passwordTipsEdit, tip);
    }
}
