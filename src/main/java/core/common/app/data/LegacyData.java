package core.common.app.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melleno.account.R;
import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Item;

import java.util.ArrayList;
import java.util.List;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;

/**
 * The v1 store as the upgrade reads it: its protection password and its accounts (table_account,
 * every text in the legacy cipher). An account becomes a v2 Account whose items are the password
 * and then the extra fields, stored as {"3":{"name":..,"value":..},"4":..}.
 */
public class LegacyData {

    /**
     * The v1 protection password, or "" when none was set.
     */
    public static String readPassword(Context context) {
        String stored = DatabaseHelper.getLegacyData(context);
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        String password = CipherUtils.decrypt(stored);
        return password == null ? "" : password;
    }

    public static List<Account> readAccounts(Context context) {
        List<Account> accounts = new ArrayList<>();
        for (AccountV1 v1 : DatabaseHelper.getAccountV1List(context)) {
            List<Item> items = new ArrayList<>();
            String password = CipherUtils.decrypt(v1.getPassword());
            if (!TextUtils.isEmpty(password)) {
                items.add(new Item(context.getString(R.string.update_from_v2_activity_009), password));
            }
            String extra = CipherUtils.decrypt(v1.getExtra());
            if (!TextUtils.isEmpty(extra)) {
                // unreadable extras are left out, as the backup import does
                try {
                    JSONObject extraJson = JSON.parseObject(extra);
                    for (int i = 0; i < extraJson.size(); i++) {
                        JSONObject itemJson = extraJson.getJSONObject(String.valueOf(i + AccountV1.EXTRA_STEP));
                        items.add(new Item(itemJson.getString(AccountV1.EXTRA_NAME), itemJson.getString(AccountV1.EXTRA_VALUE)));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            accounts.add(new Account(CipherUtils.decrypt(v1.getName()), CipherUtils.decrypt(v1.getAccount()), items));
        }
        return accounts;
    }

    /**
     * An .abk backup keeps its password (pwd) in the legacy cipher.
     */
    public static boolean checkPassword(String storedPassword, String input) {
        return !TextUtils.isEmpty(input) && TextUtils.equals(CipherUtils.decrypt(storedPassword), input);
    }
}
