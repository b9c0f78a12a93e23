/*
 * Drives the app under Robolectric through AppDriver. Each test makes a first run that sets the
 * PIN 2468, then restarts the app so it opens on PinVerifyFragment. It then taps keys and checks
 * which page is on top, and filledDots reads the fragment's dot container to see how many digits
 * are held.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import app.home.HomePage;
import app.locked.LockedPage;
import app.util.ArgChecks;

import com.melleno.account.AppDriver;
import com.melleno.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PIN page at a new start, and the lock-out after wrong PINs. */
@RunWith(RobolectricTestRunner.class)
public class PinVerifyFragmentTest {
    /**
     * Runs before every test, so wrong PINs typed in one test never count toward the lock-out in
     * the next.
     */
    @Before
    public void freshProcess() {
        // The wrong-PIN count lives in memory; a new process starts it at 0.
        ArgChecks.wrongPasswordCount = 0;
    }

    /** How many of the PIN page's dots are filled. */
    private static int filledDots(AppDriver app) {
        ViewGroup dots = (ViewGroup) ((PinVerifyFragment) app.page()).mLayoutDotContainer;
        int filled = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot counts as filled when its GradientDrawable has a non-zero colour.
            if (((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor() != 0) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void newStartAsksForThePinAndTheRightOneOpensHome() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even").startAgain();
        assertEquals(PinVerifyFragment.class, app.page().getClass());
        assertEquals(4, ((ViewGroup) ((PinVerifyFragment) app.page()).mLayoutDotContainer).getChildCount());

        app.typePin("24");
        assertEquals(2, filledDots(app));
        // A click on delete removes one digit (2 to 1), and a long click then clears what is left
        // (1 to 0).
        app.page().getActivity().findViewById(R.id.mTvDelete).performClick();
        assertEquals(1, filledDots(app));
        app.page().getActivity().findViewById(R.id.mTvDelete).performLongClick();
        assertEquals(0, filledDots(app));

        app.typePin("2468");
        assertEquals(HomePage.class, app.page().getClass());
    }

    @Test
    public void wrongPinsAreClearedAndTheFifthInARowLocksTheAppOut() {
        AppDriver app = AppDriver.firstRunToHome("2468", "even").startAgain();
        for (int i = 0; i < 3; i++) {
            app.typePin("1357");
            assertEquals(PinVerifyFragment.class, app.page().getClass());
            assertEquals(0, filledDots(app));
        }
        // A right PIN starts the count again.
        app.typePin("2468");
        // If the right PIN did not reset the count, the second round would lock at its second
        // wrong PIN, since 3 + 2 = 5.
        assertEquals(HomePage.class, app.page().getClass());

        app.startAgain();
        for (int i = 0; i < 4; i++) {
            app.typePin("1357");
            assertEquals(PinVerifyFragment.class, app.page().getClass());
        }
        // The fifth wrong PIN in a row, after four that only clear the dots, opens LockedPage.
        app.typePin("1357");
        assertEquals(LockedPage.class, app.page().getClass());
    }
}
