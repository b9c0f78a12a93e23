/*
 * Calls CrashHandler's uncaughtException directly with a throwable made in this test, then follows
 * the activity start it records. CrashActivity is built from that intent, and its content text is
 * checked against the stack trace. The copy made by its right title button is then read back from
 * the clipboard.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.application.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An uncaught throwable: CrashHandler opens CrashActivity, which shows its stack and copies it. */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void handlerOpensCrashScreenThatShowsAndCopiesTheStack() {
        Context app = RuntimeEnvironment.getApplication();
        new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        // The start comes from the application context rather than an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        String shown = ((TextView) crash.findViewById(R.id.mTvContent)).getText().toString();
        assertTrue(shown, shown.startsWith("java.lang.IllegalStateException: boom"));
        // The throwable is created in this test, so a frame from this class must appear in the
        // shown trace.
        assertTrue(shown, shown.contains("at com.melleno.account.activity.CrashActivityTest"));

        crash.findViewById(R.id.base_tv_right).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
