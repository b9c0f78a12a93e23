/*
 * Checks the password-change screen with Robolectric. A database with the password 1234 is saved,
 * and the screen is built from the intent that PasswordUpdateActivity.start fires from a bare host
 * activity. Bad inputs must each leave their own toast and keep the screen open. A valid entry
 * must close it and store data that reads back through two decryptions: the outer row gives the
 * tips, and the inner data opens only with the new password.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melleno.account.R;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;

import java.util.ArrayList;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;
import lib.core.app.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older version's change of password: 4-8 characters and tips, each mistake refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordUpdateActivityTest {

    @Test
    public void refusesEachMistakeThenSavesTheNewPassword() {
        Context context = RuntimeEnvironment.getApplication();
        Database database = new Database();
        database.setPassword("1234");
        database.setTips("old");
        database.setGroupList(new ArrayList<Group>());
        // Asserting the save makes a failed setup stop here rather than show up later as a wrong
        // read-back.
        assertTrue(AccountData.save(context, database));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only records an intent on the host, so the next started activity is taken from
        // the host's shadow and used to build the page, extras included.
        PasswordUpdateActivity.start(host);
        PasswordUpdateActivity page = Robolectric.buildActivity(PasswordUpdateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // A whitespace-only password gets the empty message, so blank input is not counted as two
        // characters.
        refused(page, "  ", "tip", R.string.password_update_activity_008);
        // Three and nine characters sit just outside the allowed 4 to 8, and both get the same
        // length message.
        refused(page, "123", "tip", R.string.password_update_activity_009);
        refused(page, "123456789", "tip", R.string.password_update_activity_009);
        // A valid eight-character password with a blank tip reaches the tips message, so the
        // password is checked before the tips.
        refused(page, "12345678", " ", R.string.password_update_activity_010);

        page.passwordEdit.setText("12345678");
        ((EditText) page.findViewById(R.id.mEdtTips)).setText("new tips");
        page.findViewById(R.id.base_tv_right).performClick();
        assertEquals(page.getString(R.string.password_update_activity_012), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // Table three holds the saved record as one encrypted string.
        String db = DatabaseHelper.getTableThree(context).getDb();
        DatabaseAndTips stored = JSON.parseObject(CipherUtils.decrypt("AES/ECB/PKCS5Padding", db), DatabaseAndTips.class);
        assertEquals("new tips", stored.getTips());
        // The inner data opens with the new password, which proves it was re-encrypted with
        // 12345678 and not the old 1234.
        Database saved = JSON.parseObject(CipherUtils.decrypt("12345678", stored.getData()), Database.class);
        assertEquals("12345678", saved.getPassword());
    }

    /**
     * Fills both fields, presses the title bar's right button, and requires the given message as
     * the latest toast with the page still open.
     */
    private static void refused(PasswordUpdateActivity page, String password, String tips, int message) {
        page.passwordEdit.setText(password);
        ((EditText) page.findViewById(R.id.mEdtTips)).setText(tips);
        page.findViewById(R.id.base_tv_right).performClick();
        assertEquals(page.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
