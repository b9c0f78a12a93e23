package lib.core.app.compare;

import com.melleno.account.data.v2.json.Account;

import java.util.Comparator;

import lib.core.app.data.AccountData;

/**
 * The store's account order (AccountData.ACCOUNT_ORDER) for imported accounts.
 */
public class AccountComparator implements Comparator<Account> {

    @Override
    public int compare(Account a, Account b) {
        return AccountData.ACCOUNT_ORDER.compare(a, b);
    }
}
