/*
 * Works with AccountTagStore directly: a store built with 1 holds tags and one built with 0 holds
 * accounts, and both write through saveAccounts with a Kotlin completion. The test adds entries to
 * the lists that the load calls return, saves them, and waits by pumping the main looper until the
 * completion has set its flag. It then builds new stores and checks that the names, order, tags
 * and items come back as written.
 */
package account.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.Tag;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts and tags go through the app's stores (mode 0 accounts, mode 1 tags) and survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountTagStoreTest {

    @Test
    public void savedAccountsAndTagsComeBackInOrderFromFreshStores() {
        AccountTagStore tagStore = new AccountTagStore(1);
        List<Tag> tags = tagStore.loadTags();
        // The tag's constructor arguments match those of the tag attached to each account below,
        // so both stores hold the same tag name.
        tags.add(new Tag("work", null, false, false, false, false, false, false, 254, null));
        AtomicBoolean tagsSaved = new AtomicBoolean();
        // Tags go through saveAccounts too; done(tagsSaved) sets the flag when the store invokes
        // the completion.
        tagStore.saveAccounts(tags, done(tagsSaved));
        // The store's own list shows the new tag at once, before the write has finished.
        assertEquals("work", ((Tag) tagStore.loadTags().get(0)).tagName);
        // Blocks until the tag save completes, or fails after five seconds, before the account
        // store is touched.
        await(tagsSaved);

        AccountTagStore accountStore = new AccountTagStore(0);
        List<Account> accounts = accountStore.loadAccounts();
        accounts.add(account("beta", false));
        accounts.add(account("Alpha", false));
        // zeta is the only favourite, so it must come first even though it sorts last by name.
        accounts.add(account("zeta", true));
        AtomicBoolean accountsSaved = new AtomicBoolean();
        accountStore.saveAccounts(accounts, done(accountsSaved));
        await(accountsSaved);

        // New stores, as after a restart, read what was written.
        List<Account> reloaded = new AccountTagStore(0).loadAccounts();
        List<String> names = new ArrayList<>();
        for (Account account : reloaded) {
            names.add(account.name);
        }
        // Favourites first, then by name.
        assertEquals(Arrays.asList("zeta", "Alpha", "beta"), names);
        assertEquals("work", reloaded.get(0).tagList.get(0).tagName);
        // reloaded.get(0) is zeta; both its tag and its single item survived the write and the
        // read.
        assertEquals("s3cret", reloaded.get(0).accountItemList.get(0).itemValue);
        assertEquals("work", ((Tag) new AccountTagStore(1).loadTags().get(0)).tagName);
    }

    /**
     * Builds one account with a single password item and a single work tag, each held in an
     * ArrayList rather than the fixed-size Arrays.asList view, so the lists can grow.
     */
    private static Account account(String name, boolean favorite) {
        List<AccountItem> items = new ArrayList<>(Arrays.asList(new AccountItem("password", "s3cret")));
        List<Tag> tags = new ArrayList<>(Arrays.asList(new Tag("work", null, false, false, false, false, false, false, 254, null)));
        return new Account(name, items, tags, favorite, 1L, null, null, 64, null);
    }

    /** A completion of the kind the app passes (the store steps take a Lambda). */
    private static Function0<Unit> done(AtomicBoolean flag) {
        return new Done(flag);
    }

    /**
     * super(0) gives the Kotlin Lambda base an arity of zero, matching Function0; invoke sets the
     * flag and returns Unit.INSTANCE, as a Kotlin Unit function must.
     */
    private static final class Done extends Lambda<Unit> implements Function0<Unit> {
        private final AtomicBoolean flag;

        Done(AtomicBoolean flag) {
            super(0);
            this.flag = flag;
        }

        @Override
        public Unit invoke() {
            flag.set(true);
            return Unit.INSTANCE;
        }
    }

    private static void await(AtomicBoolean flag) {
        // The deadline is wall-clock time, while each pass advances the Robolectric main looper by
        // 50 ms of simulated time so that posted callbacks run. The AtomicBoolean makes the flag
        // visible whichever thread runs the completion.
        long deadline = System.currentTimeMillis() + 5000;
        while (!flag.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("the save finished", flag.get());
    }
}
