/*
 * Checks the backup screen against the database saved before each test: one group holding one
 * account, one empty group, the PIN 1234 and tips. One test reaches BackupActivity through
 * MoreActivity's long click and opens the .abk3 file it writes in two decrypt steps. The other
 * taps the CSV button and reads the file back row by row in GB2312.
 */
package com.melleno.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.common.account.util.CipherUtils;
import lib.core.app.data.AccountData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.supercsv.io.CsvListReader;
import org.supercsv.prefs.CsvPreference;

/** The older version's backup screen: the .abk3 file and the CSV file it writes. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /**
     * The group name is held as Unicode escapes and is non-ASCII, so the CSV row check depends on
     * the GB2312 round trip.
     */
    private static final String WORK = "\u5de5\u4f5c";

    /**
     * Write permission on external storage is granted first, since both backup files go there.
     * save must return true or the test stops here.
     */
    @Before
    public void savedDatabaseAndStorageGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Account account = new Account("mail", "me", new ArrayList<>(Arrays.asList(new Item("pin", "4321"))));
        // The top value 5 shows up as the CSV cell T5.
        account.setTop(5);
        List<Group> groups = new ArrayList<>();
        groups.add(new Group(WORK, new ArrayList<>(Arrays.asList(account))));
        groups.add(new Group("empty", new ArrayList<Account>()));
        Database database = new Database();
        database.setGroupList(groups);
        database.setPassword("1234");
        database.setTips("tips");
        assertTrue(AccountData.save(app, database));
    }

    private static File written(String extension) {
        // Exactly one match is required, so each test must write a single file of that kind.
        // listFiles gives null when the folder is missing, and the test then fails here.
        File[] files = new File(Environment.getExternalStorageDirectory(), "AccountBackup").listFiles((dir, name) -> name.endsWith(extension));
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void longClickOnTheBackupRowWritesAnAbk3FileOpenWithThePinOnly() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.mLayoutBackup).performLongClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        Robolectric.buildActivity(BackupActivity.class, intent).setup();
        // Lets 300 ms of posted main-looper work run, so the file is written before it is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        String text = new String(Files.readAllBytes(written(".abk3").toPath()), "UTF-8");
        // The outer layer opens with a fixed string and leaves the tips and the account count (1)
        // readable. Its data field is still sealed with the PIN.
        DatabaseAndTips outer = JSON.parseObject(CipherUtils.decrypt("AES/ECB/PKCS5Padding", text), DatabaseAndTips.class);
        assertEquals("tips", outer.getTips());
        assertEquals(1, outer.getCount());
        // A wrong PIN gives null rather than text, so only 1234 opens the inner Database.
        assertNull(CipherUtils.decrypt("9999", outer.getData()));
        Database database = JSON.parseObject(CipherUtils.decrypt("1234", outer.getData()), Database.class);
        assertEquals("4321", database.getGroupList().get(0).getAccountList().get(0).getItemList().get(0).getVal());
    }

    @Test
    public void csvFileHoldsTheHeaderRowsThenOneRowPerAccountInGb2312() throws Exception {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // The file is read right after the click with no looper idle, so the CSV write finishes
        // within the click.
        activity.findViewById(R.id.mTvCsv_Create).performClick();

        CsvListReader reader = new CsvListReader(new InputStreamReader(new FileInputStream(written(".csv")), Charset.forName("GB2312")), CsvPreference.STANDARD_PREFERENCE);
        assertEquals(Arrays.asList("backup_activity_035"), reader.read());
        assertEquals(Arrays.asList("backup_activity_036 10 200 200"), reader.read());
        assertEquals(Arrays.asList("backup_activity_037"), reader.read());
        assertEquals(Arrays.asList("backup_activity_038 20 200"), reader.read());
        assertEquals(Arrays.asList("backup_activity_039"), reader.read());
        // The account row holds the group name, T plus the top value, the name, the account, then
        // each item as key, _@X@_, value.
        assertEquals(Arrays.asList(WORK, "T5", "mail", "me", "pin_@X@_4321"), reader.read());
        // A group with no accounts still gets a row holding only its name.
        assertEquals(Arrays.asList("empty"), reader.read());
        assertNull(reader.read());
        reader.close();
    }
}
