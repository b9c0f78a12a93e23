/*
 * Checks the lock screen. Each case starts from a saved database with PIN 1234 and one empty
 * group. A plain first start only reaches the expiry dialog and stays on the splash layout, so the
 * other cases call setupVerification directly. From there they drive the on-screen keypad, count
 * wrong PINs up to a lockout, recover through ConfirmDialogListener with a PIN dialog, and unlock
 * with a fingerprint faked on the FingerprintManager shadow. The helpers share the paused main
 * looper, and the latest dialog or toast is read after each action.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import lib.common.account.util.CipherUtils;
import lib.core.app.data.AccountData;
import lib.core.app.util.JsonUtils;
import lib.core.app.util.PreferenceUtils;
import lib.core.ui.dialog.InputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's lock screen: its expiry check on a first start, and behind it (the test calls
 * setupVerification itself) the PIN keypad, recovery with the PIN and fingerprint unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordVerifyActivityTest {

    /**
     * Ordered by digit so that KEYS[d] is the key for d; type() depends on this order.
     */
    private static final int[] KEYS = {R.id.mLayoutNum0, R.id.mLayoutNum1, R.id.mLayoutNum2, R.id.mLayoutNum3,
            R.id.mLayoutNum4, R.id.mLayoutNum5, R.id.mLayoutNum6, R.id.mLayoutNum7, R.id.mLayoutNum8, R.id.mLayoutNum9};

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void savedDatabase() {
        Database database = new Database();
        database.setGroupList(new ArrayList<>(Collections.singletonList(new Group("g", new ArrayList<Account>()))));
        database.setPassword("1234");
        database.setTips("tips");
        // Saved before each case, so every case sees the PIN 1234 and the tips text.
        assertTrue(AccountData.save(context, database));
    }

    @Test
    public void firstStartShowsTheExpiredDialogAndGoesNoFurther() {
        PasswordVerifyActivity activity = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        // Idling 300 ms lets the start-up check's posted work run before the dialog is read.
        idle(300);
        assertEquals("password_verify_activity_019", dialogTitle());
        // With only the expiry dialog shown, the splash stays up and no other screen is started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayoutSplash).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mLayoutPassword).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPinOpensTheMainScreen() {
        PasswordVerifyActivity activity = startBehindTheCheck();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayoutPassword).getVisibility());
        // Four digits complete an entry without a confirm key, and 1234 matches the saved PIN.
        type(activity, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPinsAreCountedTheFourthWarnsAndTheFifthLocksWithACountdown() {
        PasswordVerifyActivity activity = startBehindTheCheck();
        // Five wrong entries in a row. The fourth must show the warning dialog, and each is
        // followed by a 200 ms idle so its posted handling runs before the next digits.
        for (int attempt = 1; attempt <= 5; attempt++) {
            type(activity, "9999");
            if (attempt == 4) {
                assertEquals("password_verify_activity_032", dialogTitle());
            }
            idle(200);
        }
        // The failure count is kept in the preference "BAC", so it outlives this activity
        // instance.
        assertEquals(5, PreferenceUtils.getInt(context, "BAC", 0));
        TextView lockTime = activity.findViewById(R.id.mTvLockTime);
        assertEquals(View.VISIBLE, lockTime.getVisibility());
        // The countdown text as it stands right after the fifth failure and its idle.
        assertEquals("00:00:59", lockTime.getText().toString());

        // While locked even the right PIN is refused with a toast, and nothing is started.
        type(activity, "1234");
        assertEquals("password_verify_activity_028", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recoveryWithThePinOpensTheCopyTheDeviceKeyCannotOpen() {
        PasswordVerifyActivity activity = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        // Builds the recovery data by encrypting the current group repository as JSON with the PIN
        // 1234.
        String data = CipherUtils.encrypt("1234", JsonUtils.toJson(AccountData.groupRepository));
        // Calling onConfirm directly shows the PIN input dialog without going through the dialog
        // that would normally call it.
        new ConfirmDialogListener(activity, data, "tips").onConfirm();
        InputDialog pin = (InputDialog) ShadowDialog.getLatestDialog();
        pin.setInputText("9999");
        pin.findViewById(R.id.mBtnDialogConfirm).performClick();
        // A wrong PIN leaves the input dialog open and starts nothing.
        assertTrue(pin.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pin.setInputText("1234");
        pin.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintMatchOpensTheMainScreen() {
        PasswordVerifyActivity activity = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        // The fingerprint hardware and one enrolled print are set before setupVerification,
        // because that call decides whether the fingerprint layout shows.
        ShadowFingerprintManager fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        activity.setupVerification();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLayoutFingerprint).getVisibility());

        // Fires the success callback registered by the activity, which must open the main screen.
        fingerprints.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private PasswordVerifyActivity startBehindTheCheck() {
        // Runs the normal start, then calls setupVerification itself to get past the expiry dialog
        // to the keypad.
        PasswordVerifyActivity activity = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        activity.setupVerification();
        return activity;
    }

    private static void type(PasswordVerifyActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // Maps a digit character to its key; for example '7' - '0' is 7. A non-digit character
            // would index outside KEYS and throw.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing, not just created, before its title counts.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.mTvDialogTitle)).getText().toString();
    }
}
