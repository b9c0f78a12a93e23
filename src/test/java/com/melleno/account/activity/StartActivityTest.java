/*
 * Drives StartActivity under Robolectric and checks where it sends the user. With nothing stored
 * it opens SetPwdActivity flagged as the first run, and skipping from there opens MainActivity and
 * ends the first start. A stored protect password sends it to PasswordVerifyActivity instead. Each
 * check builds the start screen afresh through next(), which reads only the first activity that
 * screen started.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melleno.account.R;
import com.melleno.account.util.AccountDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first generation's start: first run to password setup (skip leads on), then the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen with the given intent through create, start and resume, then returns the
     * intent it started, or null when it started none.
     */
    private Intent next(Class<? extends Activity> screen, Intent intent) {
        return shadowOf(Robolectric.buildActivity(screen, intent).setup().get()).getNextStartedActivity();
    }

    @Test
    public void firstStartSetsUpThePasswordAndSkipLeadsToMain() {
        Intent setPwd = next(StartActivity.class, new Intent(context, StartActivity.class));
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        // The default here is false, so this fails when the extra is absent as well as when it is
        // false.
        assertTrue(setPwd.getBooleanExtra("isInit", false));

        // The captured intent is fed back in, so SetPwdActivity sees the same isInit extra that
        // StartActivity put on it.
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class, setPwd).setup().get();
        activity.findViewById(R.id.base_tv_right).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the first start is over: without a password the start goes straight to MainActivity
        assertEquals(MainActivity.class.getName(), next(StartActivity.class, new Intent(context, StartActivity.class)).getComponent().getClassName());
    }

    @Test
    public void aSetPasswordLeadsToTheLockScreen() {
        // Stored before the start screen is built, so StartActivity finds the password on its
        // first look.
        AccountDao.setProtectPassword(context, "1234");
        Intent intent = next(StartActivity.class, new Intent(context, StartActivity.class));
        assertEquals(PasswordVerifyActivity.class.getName(), intent.getComponent().getClassName());
    }
}
