/*
 * Checks HomePage's auto-lock by sending the app to the background, moving Robolectric's clock and
 * bringing the app back. The first test shows the default limit lies between 40 and 70 seconds,
 * and that unlocking returns the same HomePage instance. The second picks an option in the
 * auto-lock dialog and shows that 5 minutes do not lock while 11 do.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.PinVerifyFragment;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The auto-lock. HomePage measures the time in the background with
 * System.currentTimeMillis; instrumenting app.home puts those calls on Robolectric's clock, which
 * advance() moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.home")
public class HomeAutoLockTest {
    @Test
    public void homeAsksForThePinAfterAMinuteInTheBackground() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        HomePage home = (HomePage) app.page();

        // 40 s stays under the default limit, so the same page object must come back with no PIN
        // prompt.
        app.background().advance(40_000).foreground();
        assertEquals(home, app.page());

        app.background().advance(70_000).foreground();
        assertEquals(PinVerifyFragment.class, app.page().getClass());
        // After a relock the right PIN uncovers the same home page.
        app.typePin("2468");
        assertEquals(home, app.page());
    }

    @Test
    public void tenMinutesChosenOnTheMorePageLockAfterTenMinutes() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even");
        HomePage home = (HomePage) app.page();
        home.settingView.performClick();
        app.settle();
        app.page().getActivity().findViewById(R.id.mLayoutMore).performClick();
        app.settle();
        app.page().getActivity().findViewById(R.id.mLayoutAutoLock).performClick();
        app.settle();
        assertTrue(app.texts().contains("more_page_019"));
        // The 5 and 11 minute checks below rely on this choice. Under the default, which locks by
        // 70 s, the 5 minute wait would already lock.
        app.dialog().findViewById(R.id.mTvItem2).performClick();
        app.settle();
        app.back().back();
        assertEquals(home, app.page());

        app.background().advance(5 * 60_000).foreground();
        assertEquals(home, app.page());
        app.background().advance(11 * 60_000).foreground();
        assertEquals(PinVerifyFragment.class, app.page().getClass());
    }
}
