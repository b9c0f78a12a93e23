package com.melleno.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.melleno.account.data.v1.db.AccountV1;

import java.util.List;

import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;

/**
 * The first generation's store: its accounts are the table_account rows of the older version's
 * database, and its protection password the legacy data; each text is kept in the one-key layer.
 */
public class AccountDao {

    /**
     * All accounts; with decrypt, name, account, password and extra come back as plain text.
     */
    public static List<AccountV1> queryAccounts(Context context, boolean decrypt) {
        DatabaseHelper.init(context);
        List<AccountV1> accounts = DatabaseHelper.getAccountV1List(context);
        if (decrypt) {
            for (AccountV1 account : accounts) {
                account.setName(decrypt(account.getName()));
                account.setAccount(decrypt(account.getAccount()));
                account.setPassword(decrypt(account.getPassword()));
                account.setExtra(decrypt(account.getExtra()));
            }
        }
        return accounts;
    }

    public static List<AccountV1> getAll(Context context, boolean decrypt) {
        return queryAccounts(context, decrypt);
    }

    public static int count(Context context) {
        return queryAccounts(context, false).size();
    }

    public static boolean deleteAccount(Context context, AccountV1 account) {
        return DatabaseHelper.deleteAccountV1(context, account.getId());
    }

    /**
     * The protection password, "" when none is set.
     */
    public static String getProtectPassword(Context context) {
        String password = decrypt(DatabaseHelper.getLegacyData(context));
        return password == null ? "" : password;
    }

    public static String getPassword(Context context) {
        return getProtectPassword(context);
    }

    public static boolean setProtectPassword(Context context, String password) {
        return DatabaseHelper.setLegacyData(context, CipherUtils.encrypt(password));
    }

    /**
     * An empty field stays empty.
     */
    private static String decrypt(String text) {
        return TextUtils.isEmpty(text) ? text : CipherUtils.decrypt(text);
    }
}
