/*
 * Seeds the legacy store, runs UpdateFromV2Activity, and checks that the upgrade copied everything
 * into the new store. One row goes into table_account of account.db and the legacy password into
 * the account_legacy preferences, each field passed through CipherUtils.encrypt with an empty key.
 * Tips are typed, the menu button and the dialog's confirm are tapped, and the activity must start
 * MainActivity. The result is read back from AccountData.groupRepository and DatabaseHelper.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;
import lib.core.app.data.AccountData;
import lib.core.app.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade moves the v1 accounts and password (in the legacy cipher, blank key) into a new store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFromV2ActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void legacyAccountsAndPasswordMoveIntoANewDatabase() {
        // The helper is initialised before the legacy database file is opened by name below.
        DatabaseHelper.init(context);
        ContentValues row = new ContentValues();
        row.put("_name", CipherUtils.encrypt("", "mail"));
        row.put("_account", CipherUtils.encrypt("", "me"));
        row.put("_password", CipherUtils.encrypt("", "secret"));
        // The extra field is a JSON map keyed by number that holds one named item; after the
        // upgrade it appears as the account's second item, with key pin.
        row.put("_extra", CipherUtils.encrypt("", "{\"3\":{\"name\":\"pin\",\"value\":\"42\"}}"));
        // try-with-resources closes the database before the activity opens the same file.
        try (SQLiteDatabase db = context.openOrCreateDatabase("account.db", Context.MODE_PRIVATE, null)) {
            db.insert("table_account", null, row);
        }
        // commit writes synchronously, so the password is stored before the activity reads it.
        context.getSharedPreferences("account_legacy", Context.MODE_PRIVATE).edit()
                .putString("password", CipherUtils.encrypt("", "5678")).commit();

        UpdateFromV2Activity activity = Robolectric.buildActivity(UpdateFromV2Activity.class).setup().get();
        // The password field is disabled, so the legacy password is carried over as it is and only
        // the tips are typed.
        assertFalse(activity.findViewById(R.id.mEdtPassword).isEnabled());
        ((EditText) activity.findViewById(R.id.mEdtTips)).setText("tips");
        activity.findViewById(R.id.base_tv_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The migrated password must equal the legacy one, 5678.
        Database saved = AccountData.groupRepository;
        assertEquals("5678", saved.getPassword());
        // Three groups come out of the upgrade. The migrated account is the first of the first
        // group, its password the first item and the extra entry the second.
        assertEquals(3, saved.getGroupList().size());
        Account account = saved.getGroupList().get(0).getAccountList().get(0);
        assertEquals("me", account.getAccount());
        assertEquals("secret", account.getItemList().get(0).getVal());
        assertEquals("pin", account.getItemList().get(1).getKey());
        // A TableThree row shows that the new store was written, and the BAM preference must end
        // true.
        assertNotNull(DatabaseHelper.getTableThree(context));
        assertTrue(PreferenceUtils.getBoolean(context, "BAM", false));
    }
}
