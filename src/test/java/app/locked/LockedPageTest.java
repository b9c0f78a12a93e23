package app.locked;

import static org.junit.Assert.assertEquals;

import app.home.HomePage;
import app.ui.PinVerifyFragment;
import app.util.ArgChecks;

import com.melleno.account.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lock-out page counts down to the PIN page; a start meanwhile shows it again. */
@RunWith(RobolectricTestRunner.class)
public class LockedPageTest {
    @Before
    public void freshProcess() {
        // The wrong-PIN count lives in memory; a new process starts it at 0.
        ArgChecks.wrongPasswordCount = 0;
    }

    @Test
    public void lockOutLastsAMinuteThenTenMinutesAndSurvivesANewStart() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even").startAgain();
        for (int i = 0; i < 5; i++) {
            app.typePin("1357");
        }
        assertEquals(LockedPage.class, app.page().getClass());

        // A start during the lock-out shows the locked page, not the PIN page.
        app.startAgain();
        assertEquals(LockedPage.class, app.page().getClass());
        app.advance(30_000);
        assertEquals(LockedPage.class, app.page().getClass());
        app.advance(35_000);
        assertEquals(PinVerifyFragment.class, app.page().getClass());

        // The next five wrong PINs lock the app for ten minutes.
        for (int i = 0; i < 5; i++) {
            app.typePin("1357");
        }
        assertEquals(LockedPage.class, app.page().getClass());
        app.advance(120_000);
        assertEquals(LockedPage.class, app.page().getClass());
        app.advance(500_000);
        assertEquals(PinVerifyFragment.class, app.page().getClass());
        app.typePin("2468");
        assertEquals(HomePage.class, app.page().getClass());
    }
}
