package com.melleno.account.activity.helper;

import com.melleno.account.data.v1.db.AccountV1;

import java.util.Comparator;

/**
 * The first generation's account order: by index key (keyInt, then key), then by name.
 */
public class AccountComparator implements Comparator<AccountV1> {

    @Override
    public int compare(AccountV1 a, AccountV1 b) {
        int result = Integer.compare(a.getKeyInt(), b.getKeyInt());
        if (result == 0) {
            result = a.getKey().compareTo(b.getKey());
        }
        if (result == 0) {
            result = a.getName().compareTo(b.getName());
        }
        return result;
    }
}
