package lib.core.app.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melleno.account.data.v2.db.TableThree;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.account.data.v2.json.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;
import lib.common.account.util.current.KeyProvider;
import lib.core.app.util.ActivityHelper;

/**
 * The older version's store: the loaded Database and the cursor the screens set before each
 * operation. Every operation returns false on failure; after a change the accounts are sorted and
 * the whole Database is written to table_three.
 *
 * The row holds the Database JSON twice, each inside a DatabaseAndTips JSON (with the tips, the
 * account count and the time) that is encrypted with OUTER_KEY: in da the Database is encrypted
 * with the device key (KeyProvider), in db with the user's password.
 */
public class AccountData {

    /**
     * The key text the readers of the row pass to CipherUtils for the DatabaseAndTips layer.
     */
    private static final String OUTER_KEY = "AES/ECB/PKCS5Padding";

    // The loaded Database; the screens use these three names for the same object.
    public static Database groupRepository;
    public static Database accountInfo;
    public static Database current;

    public static int groupIndex;
    public static int accountIndex;
    public static int currentGroupIndex;
    public static boolean[] checked;

    /**
     * Pinned accounts (top > 0) first, then by the side bar's letter index, then by name.
     */
    public static final Comparator<Account> ACCOUNT_ORDER = new Comparator<Account>() {
        @Override
        public int compare(Account a, Account b) {
            if ((a.getTop() > 0) != (b.getTop() > 0)) {
                return a.getTop() > 0 ? -1 : 1;
            }
            int result = ActivityHelper.letterIndex(a.getName()) - ActivityHelper.letterIndex(b.getName());
            if (result != 0) {
                return result;
            }
            return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
        }
    };

    private static void setLoaded(Database database) {
        groupRepository = database;
        accountInfo = database;
        current = database;
    }

    /**
     * Makes the given Database the loaded one and writes it.
     */
    public static boolean save(Context context, Database database) {
        if (!persist(context, database)) {
            return false;
        }
        setLoaded(database);
        return true;
    }

    public static void release() {
        setLoaded(null);
    }

    public static boolean addGroup(Context context, Group group) {
        if (groupRepository == null) {
            return false;
        }
        groupRepository.getGroupList().add(group);
        return persist(context, groupRepository);
    }

    public static boolean renameGroup(Context context, String name) {
        Group group = group(groupIndex);
        if (group == null) {
            return false;
        }
        group.setName(name);
        return persist(context, groupRepository);
    }

    public static boolean deleteGroup(Context context) {
        if (group(groupIndex) == null) {
            return false;
        }
        groupRepository.getGroupList().remove(groupIndex);
        return persist(context, groupRepository);
    }

    /**
     * Replaces the group list, e.g. with the reordered copies of the order screen.
     */
    public static boolean saveGroups(Context context, List<Group> groups) {
        if (groupRepository == null) {
            return false;
        }
        groupRepository.setGroupList(groups);
        return persist(context, groupRepository);
    }

    public static boolean addAccount(Context context, Account account) {
        Group group = group(groupIndex);
        if (group == null) {
            return false;
        }
        group.getAccountList().add(account);
        return persist(context, groupRepository);
    }

    public static boolean updateAccount(Context context, Account account) {
        if (account(groupIndex, accountIndex) == null) {
            return false;
        }
        group(groupIndex).getAccountList().set(accountIndex, account);
        return persist(context, groupRepository);
    }

    public static boolean deleteAccount(Context context) {
        if (account(groupIndex, accountIndex) == null) {
            return false;
        }
        group(groupIndex).getAccountList().remove(accountIndex);
        return persist(context, groupRepository);
    }

    public static boolean removeAccount(Context context) {
        return deleteAccount(context);
    }

    /**
     * Pins the account at the cursor (top = the time of pinning) or unpins it (top = 0).
     */
    public static boolean setAccountTop(Context context) {
        Account account = account(groupIndex, accountIndex);
        if (account == null) {
            return false;
        }
        account.setTop(account.getTop() > 0 ? 0 : System.currentTimeMillis());
        return persist(context, groupRepository);
    }

    public static boolean toggleTop(Context context) {
        return setAccountTop(context);
    }

    /**
     * Removes the accounts of group groupIndex whose entry in checked is true.
     */
    public static boolean removeChecked(Context context) {
        Group group = group(groupIndex);
        if (group == null || checked == null) {
            return false;
        }
        takeChecked(group);
        return persist(context, groupRepository);
    }

    /**
     * Moves the checked accounts of group groupIndex into group target.
     */
    public static boolean moveToGroup(Context context, int target) {
        Group source = group(groupIndex);
        Group destination = group(target);
        if (source == null || destination == null || checked == null) {
            return false;
        }
        destination.getAccountList().addAll(takeChecked(source));
        return persist(context, groupRepository);
    }

    public static boolean updatePassword(Context context, String password, String tips) {
        if (groupRepository == null) {
            return false;
        }
        groupRepository.setPassword(password);
        groupRepository.setTips(tips);
        return persist(context, groupRepository);
    }

    private static List<Account> takeChecked(Group group) {
        List<Account> accounts = group.getAccountList();
        List<Account> taken = new ArrayList<>();
        for (int i = Math.min(checked.length, accounts.size()) - 1; i >= 0; i--) {
            if (checked[i]) {
                taken.add(0, accounts.remove(i));
            }
        }
        return taken;
    }

    private static Group group(int index) {
        if (groupRepository == null || groupRepository.getGroupList() == null
                || index < 0 || index >= groupRepository.getGroupList().size()) {
            return null;
        }
        return groupRepository.getGroupList().get(index);
    }

    private static Account account(int groupIndex, int accountIndex) {
        Group group = group(groupIndex);
        if (group == null || accountIndex < 0 || accountIndex >= group.getAccountList().size()) {
            return null;
        }
        return group.getAccountList().get(accountIndex);
    }

    /**
     * Sorts every group's accounts and writes the whole Database to table_three.
     */
    private static boolean persist(Context context, Database database) {
        if (database.getGroupList() != null) {
            for (Group group : database.getGroupList()) {
                if (group.getAccountList() != null) {
                    Collections.sort(group.getAccountList(), ACCOUNT_ORDER);
                }
            }
        }
        String json = JSON.toJSONString(database);
        int count = ActivityHelper.countAccounts(database);
        long time = System.currentTimeMillis();
        String da = seal(KeyProvider.getKey(context), json, database.getTips(), count, time);
        String db = seal(database.getPassword(), json, database.getTips(), count, time);
        if (da == null || db == null) {
            return false;
        }
        TableThree three = new TableThree(da, db);
        three.setTime(time);
        return DatabaseHelper.saveTableThree(context, three);
    }

    private static String seal(String key, String json, String tips, int count, long time) {
        String data = CipherUtils.encrypt(key, json);
        if (data == null) {
            return null;
        }
        return CipherUtils.encrypt(OUTER_KEY, JSON.toJSONString(new DatabaseAndTips(data, tips, count, time)));
    }

    /**
     * A copy of the loaded Database (null when none is loaded), to change and save.
     */
    public static Database load(Context context) {
        if (groupRepository == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(groupRepository), Database.class);
    }

    /**
     * Keeps password, tips and defaults, replaces the groups and writes the Database.
     */
    public static boolean replaceGroups(Context context, List<Group> groups) {
        return saveGroups(context, groups);
    }

    /**
     * The loaded Database as the backup text of .abk3 files and of the abk text: the DatabaseAndTips
     * layer of the row's db column (the Database encrypted with the user's password) made anew.
     */
    public static String toBackupText() {
        return seal(current.getPassword(), JSON.toJSONString(current), current.getTips(),
                ActivityHelper.countAccounts(current), System.currentTimeMillis());
    }

    public static String exportText() {
        return toBackupText();
    }

    public static boolean isPasswordUnset() {
        return current == null || android.text.TextUtils.isEmpty(current.getPassword());
    }

    public static boolean setDefaultAccount(Context context, String defaultAccount) {
        if (current == null) {
            return false;
        }
        current.setDefaultAccount(defaultAccount);
        return persist(context, current);
    }

    public static boolean setDefaultPassword(Context context, String defaultPassword) {
        if (current == null) {
            return false;
        }
        current.setDefaultPassword(defaultPassword);
        return persist(context, current);
    }

    public static void reset() {
        release();
    }

    /**
     * Makes the given Database the loaded one without writing it.
     */
    public static void setDatabase(Database database) {
        setLoaded(database);
    }

    public static boolean saveDatabase(Context context, Database database) {
        return save(context, database);
    }
}
