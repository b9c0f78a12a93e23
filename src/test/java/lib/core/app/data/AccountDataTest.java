/*
 * Exercises AccountData, the static store behind the older screens, against a fresh database saved
 * before each test with two empty groups, PIN 1234 and tips. Operations act on whatever
 * groupIndex, accountIndex and checked hold, so each test sets those fields first. Saved results
 * are read back from the TableThree row through open, which unwraps the DatabaseAndTips container
 * and decrypts the inner Database with a given key. In-memory results are read from
 * groupRepository through names.
 */
package lib.core.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melleno.account.data.v2.db.TableThree;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;

import java.util.ArrayList;
import java.util.List;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;
import lib.common.account.util.current.KeyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's store: what the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {
    private Context context;

    @Before
    public void newDatabase() {
        context = RuntimeEnvironment.getApplication();
        List<Group> groups = new ArrayList<>();
        groups.add(new Group("g0", new ArrayList<Account>()));
        groups.add(new Group("g1", new ArrayList<Account>()));
        Database database = new Database();
        database.setGroupList(groups);
        database.setPassword("1234");
        database.setTips("tips");
        // save must succeed here, since every test starts from this state.
        assertTrue(AccountData.save(context, database));
        // The index is static and outlives a test, so it is reset here.
        AccountData.groupIndex = 0;
    }

    @Test
    public void savedDatabaseComesBackWithTheDeviceKeyAndThePin() {
        assertTrue(AccountData.addAccount(context, new Account("mail", "me", new ArrayList<>())));
        // After release the check below reads only the saved row, not the in-memory store.
        AccountData.release();
        TableThree three = DatabaseHelper.getTableThree(context);
        // The row holds two sealed copies, da under the device key and db under the PIN, and each
        // must decrypt to the same tips, groups and account.
        for (Database loaded : new Database[]{open(three.getDa(), KeyProvider.getKey(context)), open(three.getDb(), "1234")}) {
            assertEquals("tips", loaded.getTips());
            assertEquals("g1", loaded.getGroupList().get(1).getName());
            assertEquals("me", loaded.getGroupList().get(0).getAccountList().get(0).getAccount());
        }
        // A wrong PIN makes decrypt return null, which open passes on as null.
        assertNull(open(three.getDb(), "9999"));
    }

    @Test
    public void accountsSortPinnedFirstThenByLetterWithChineseByPinyinInitial() {
        for (String name : new String[]{"9lives", "zoo", "\u5f20\u4e09", "apple", "Banana"}) {
            assertTrue(AccountData.addAccount(context, new Account(name, "", new ArrayList<>())));
        }
        // Letters come first, ordered regardless of case; the Chinese name follows by its pinyin
        // initial Z, after zoo; the name starting with a digit comes last.
        assertEquals("[apple, Banana, zoo, \u5f20\u4e09, 9lives]", names(0));
        AccountData.accountIndex = 2;
        // Index 2 is zoo; toggling pins it and moves it to the front.
        assertTrue(AccountData.toggleTop(context));
        assertEquals("[zoo, apple, Banana, \u5f20\u4e09, 9lives]", names(0));
        AccountData.accountIndex = 0;
        // With zoo now at index 0, setAccountTop brings back the unpinned order.
        assertTrue(AccountData.setAccountTop(context));
        assertEquals("[apple, Banana, zoo, \u5f20\u4e09, 9lives]", names(0));
    }

    @Test
    public void checkedAccountsMoveToAnotherGroupOrAreRemoved() {
        for (String name : new String[]{"a", "b", "c", "d"}) {
            assertTrue(AccountData.addAccount(context, new Account(name, "", new ArrayList<>())));
        }
        // checked lines up with the group's accounts, marking a and c.
        AccountData.checked = new boolean[]{true, false, true, false};
        assertTrue(AccountData.moveToGroup(context, 1));
        assertEquals("[b, d]", names(0));
        assertEquals("[a, c]", names(1));
        // After the move group 0 is [b, d]; this mask marks d, which removeChecked deletes.
        AccountData.checked = new boolean[]{false, true};
        assertTrue(AccountData.removeChecked(context));
        assertEquals("[b]", names(0));
    }

    @Test
    public void deletedGroupIsGoneFromTheStore() {
        AccountData.groupIndex = 0;
        assertTrue(AccountData.deleteGroup(context));
        // Released so the check reads the saved row, which must hold only g1.
        AccountData.release();
        Database loaded = open(DatabaseHelper.getTableThree(context).getDb(), "1234");
        assertEquals(1, loaded.getGroupList().size());
        assertEquals("g1", loaded.getGroupList().get(0).getName());
    }

    @Test
    public void operationsFailWithoutTheirTarget() {
        // Only groups 0 and 1 exist, so index 5 has no target.
        AccountData.groupIndex = 5;
        assertFalse(AccountData.renameGroup(context, "x"));
        AccountData.groupIndex = 0;
        AccountData.accountIndex = 0;
        // Group 0 has no accounts, so account 0 does not exist.
        assertFalse(AccountData.deleteAccount(context));
        AccountData.checked = new boolean[]{true};
        // Group 2 does not exist as a destination.
        assertFalse(AccountData.moveToGroup(context, 2));
        // A Database without a password cannot be sealed with it.
        assertFalse(AccountData.save(context, new Database()));
        // After release, the write operations that follow return false.
        AccountData.release();
        assertFalse(AccountData.addGroup(context, new Group("g", new ArrayList<Account>())));
        assertFalse(AccountData.updatePassword(context, "5678", "t"));
    }

    /** Reads a row field the way PasswordVerifyActivity does: DatabaseAndTips, then the Database. */
    private static Database open(String field, String key) {
        // The outer layer is decrypted with a fixed key string into DatabaseAndTips, and its data
        // is then decrypted with the caller's key.
        DatabaseAndTips container = JSON.parseObject(CipherUtils.decrypt("AES/ECB/PKCS5Padding", field), DatabaseAndTips.class);
        String json = CipherUtils.decrypt(key, container.getData());
        // A null decrypt result means the key did not fit.
        return json == null ? null : JSON.parseObject(json, Database.class);
    }

    private static String names(int group) {
        List<String> names = new ArrayList<>();
        // Reads groupRepository in memory, so it shows the order the store keeps after each
        // operation.
        for (Account account : AccountData.groupRepository.getGroupList().get(group).getAccountList()) {
            names.add(account.getName());
        }
        return names.toString();
    }
}
