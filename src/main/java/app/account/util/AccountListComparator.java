package app.account.util;

import com.melleno.account.json.Account;

import java.nio.charset.Charset;
import java.util.Comparator;

/**
 * The order of the account list: favourites first, then by name, compared as GBK bytes so that
 * Chinese names fall in pinyin order beside Latin ones.
 */
public final class AccountListComparator implements Comparator<Account> {
    private static final Charset GBK = Charset.forName("GBK");

    public final int kind;

    public AccountListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Account a, Account b) {
        if (a.favorite != b.favorite) {
            return a.favorite ? -1 : 1;
        }
        byte[] x = a.name.toLowerCase().getBytes(GBK);
        byte[] y = b.name.toLowerCase().getBytes(GBK);
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int d = (x[i] & 0xff) - (y[i] & 0xff);
            if (d != 0) {
                return d;
            }
        }
        return x.length - y.length;
    }
}
