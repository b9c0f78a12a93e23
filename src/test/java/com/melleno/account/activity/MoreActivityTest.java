/*
 * Robolectric tests of the settings screen. Setup saves a database with PIN 1234. The tests check
 * that the screenshot and fingerprint switches start on and ask for confirmation only when turned
 * off. They also check that each switch's state is kept for the next screen, that the default
 * account is written into the encrypted stored database, and that the change-PIN dialog accepts
 * only the current PIN. start builds a fresh screen each time, so settings kept in preferences and
 * storage are read again.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;

import java.util.ArrayList;
import java.util.List;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;
import lib.core.app.data.AccountData;
import lib.core.app.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

/** The older version's settings screen: its switches, the defaults and the old PIN check. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private Context context;

    @Before
    public void savedDatabase() {
        context = RuntimeEnvironment.getApplication();
        List<Group> groups = new ArrayList<>();
        groups.add(new Group("g0", new ArrayList<Account>()));
        Database database = new Database();
        database.setGroupList(groups);
        database.setPassword("1234");
        database.setTips("tips");
        // Later steps decrypt the saved data with PIN 1234, so this save must succeed.
        assertTrue(AccountData.save(context, database));
    }

    private static MoreActivity start() {
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    private static boolean secure(MoreActivity activity) {
        // True when FLAG_SECURE is set on the window, which blocks screenshots.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * Types the input when one is given, confirms the latest dialog, then runs posted work so that
     * its effects are visible to the assertions.
     */
    private static void confirm(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.mEtDialogInput)).setText(input);
        }
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenShotSwitchIsKeptAndSetsFlagSecureOnTheNextWindow() {
        MoreActivity activity = start();
        Switch screenShot = activity.findViewById(R.id.mSwScreenShot);
        assertTrue(screenShot.isChecked());
        assertTrue(secure(activity));

        activity.findViewById(R.id.mLayoutScreenShot).performClick();
        // Turning the switch off asks for confirmation. The choice is stored under "BAE", which
        // reads true when unset.
        confirm(null);
        assertFalse(screenShot.isChecked());
        assertFalse(PreferenceUtils.getBoolean(context, "BAE", true));
        MoreActivity next = start();
        assertFalse(((Switch) next.findViewById(R.id.mSwScreenShot)).isChecked());
        assertFalse(secure(next));

        // Turning the switch back on needs no dialog, and the next screen sets FLAG_SECURE again.
        next.findViewById(R.id.mLayoutScreenShot).performClick();
        assertTrue(((Switch) next.findViewById(R.id.mSwScreenShot)).isChecked());
        assertTrue(secure(start()));
    }

    @Test
    public void fingerprintSwitchFollowsTheEnrolledFingerprintAndIsKept() {
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // Detected hardware with one enrolled fingerprint makes the switch start checked.
        fingerprints.setDefaultFingerprints(1);
        MoreActivity activity = start();
        Switch fingerprint = activity.findViewById(R.id.mSwFingerprint);
        assertTrue(fingerprint.isChecked());

        // As with screenshots, turning off asks for confirmation, turning on does not, and each
        // state survives into a new screen.
        activity.findViewById(R.id.mLayoutFingerprint).performClick();
        confirm(null);
        assertFalse(fingerprint.isChecked());
        assertFalse(((Switch) start().findViewById(R.id.mSwFingerprint)).isChecked());

        activity.findViewById(R.id.mLayoutFingerprint).performClick();
        assertTrue(fingerprint.isChecked());
        assertTrue(((Switch) start().findViewById(R.id.mSwFingerprint)).isChecked());
    }

    @Test
    public void defaultAccountIsSavedAndTheOldPinIsChecked() {
        MoreActivity activity = start();
        activity.findViewById(R.id.mLayoutDefaultAccount).performClick();
        confirm("me@example.org");
        assertEquals("me@example.org", ((TextView) activity.findViewById(R.id.mTvDefaultAccount)).getText().toString());
        String db = DatabaseHelper.getTableThree(context).getDb();
        // The stored string has two layers: the outer decryption gives DatabaseAndTips JSON, and
        // its data field decrypted with PIN 1234 gives the Database JSON with the default account.
        DatabaseAndTips outer = JSON.parseObject(CipherUtils.decrypt("AES/ECB/PKCS5Padding", db), DatabaseAndTips.class);
        assertEquals("me@example.org", JSON.parseObject(CipherUtils.decrypt("1234", outer.getData()), Database.class).getDefaultAccount());

        activity.findViewById(R.id.mLayoutUpdatePassword).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        // Wrong old PIN "9999": the dialog stays open with its input cleared. The right PIN 1234
        // closes it.
        confirm("9999");
        assertTrue(pin.isShowing());
        assertEquals("", ((EditText) pin.findViewById(R.id.mEtDialogInput)).getText().toString());
        confirm("1234");
        assertFalse(pin.isShowing());
    }
}
