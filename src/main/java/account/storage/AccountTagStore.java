/*
 * Holds one list in memory, either accounts or tags depending on mode, and moves it to and from
 * key-value storage as JSON through Moshi. The loaders fill cachedTags on first use and return
 * that same list afterwards. The replace methods clear and refill that list in place, then write
 * it synchronously. saveAccounts instead updates the cache and launches a coroutine on the IO
 * dispatcher. The many getters and save overloads route to these few operations.
 */
package account.storage;

import app.account.AccountsTask;
import app.account.util.AccountListComparator;
import app.account.util.MoshiHolder;
import app.codec.Base64XorCodec;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.util.AppUtils;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.tencent.mmkv.MMKV;
import com.melleno.account.json.Account;
import com.melleno.account.json.Tag;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Loads, caches and persists the account and tag lists as JSON.
 */
public final class AccountTagStore {

    /**
     * Both constructor branches create an unlocked mutex, so mode does not change the lock.
     */
    public final Mutex scope;
    // Shared cache for whichever list (accounts or tags) this instance serves.
    public ArrayList cachedTags;
    /**
     * Mode 1 makes currentList read tags. Mode 0 makes saveAccounts launch ItemFlusher. Any other
     * mode launches ItemSubmitter.
     */
    public final int mode;

    public AccountTagStore(int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                this.scope = MutexKt.Mutex(false);
                break;
            default:
                this.scope = MutexKt.Mutex(false);
                break;
        }
    }

    /**
     * Writes a timestamp first and the list second, on the calling thread. Both writes happen even
     * when serialization fails.
     */
    public static void persistAccounts(List items) {
        // The current time in milliseconds is stored as a decimal string, for example
        // "1700000000000".
        AppUtils.saveString("", String.valueOf(System.currentTimeMillis()));
        String payload;
        try {
            Moshi provider = MoshiHolder.MOSHI;
            payload = provider.adapter(
                    List.class, Collections.emptySet(), null).toJson(items);
        } catch (Exception error) {
            error.printStackTrace();
            payload = "";
        }
        String json = payload;
        AppUtils.saveString("\u0430\u0456\u0441BksTc0WA", json);
    }

    /**
     * Same steps as persistAccounts; only the key used for the list differs.
     */
    public static void persistTags(List items) {
        AppUtils.saveString("", String.valueOf(System.currentTimeMillis()));
        String payload;
        try {
            Moshi provider = MoshiHolder.MOSHI;
            payload = provider.adapter(
                    List.class, Collections.emptySet(), null).toJson(items);
        } catch (Exception error) {
            error.printStackTrace();
            payload = "";
        }
        String json = payload;
        AppUtils.saveString("\u0430\u0456\u0441BksTc0VH", json);
    }

    /**
     * Returns as soon as the coroutine is launched. The cache is swapped for a copy unless the
     * caller passed the cache itself. The worker gets the caller's list, not the copy.
     */
    public final void saveAccounts(List accounts, Function0 actions) {
        // Keep the in-memory list in step with what is saved: callers often save a changed copy.
        if (this.cachedTags != accounts) {
            this.cachedTags = new ArrayList(accounts);
        }
        // Each branch starts a new IO-dispatched scope, so successive calls are not ordered with
        // respect to each other by this method.
        switch (mode) {
            case 0: {
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ItemFlusher(this, accounts, actions, null));
                break;
            }
            default: {
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ItemSubmitter(this, accounts, actions, null));
                break;
            }
        }
    }

    /**
     * Reads storage only while the cache is null. Later calls return the same ArrayList instance,
     * so callers that change it change the cache.
     */
    public List loadAccounts() {
        String defaultJson = "";
        List loaded = CollectionsKt.emptyList();
        if (this.cachedTags == null) {
            ArrayList cache = new ArrayList<Account>();
            Moshi provider = MoshiHolder.MOSHI;
            String mmk = MMKV.defaultMMKV().decodeString(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0WA"), "");
            // The MMKV lookup may return null. The default JSON is then kept, so the parse below
            // still runs.
            if (mmk != null) defaultJson = mmk;
            String json = defaultJson;
            try {
                Type type = Types.newParameterizedType(List.class, Account.class);
                Object result = MoshiHolder.MOSHI.adapter(type).fromJson(json);
                if (result != null) {
                    loaded = (List) result;
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            cache.addAll(loaded);
            this.cachedTags = cache;
            // Sorting after the cache is assigned still affects the cache, because both names
            // refer to the same list.
            CollectionsKt.sortWith(cache, new AccountListComparator(0));
        }
        ArrayList result = this.cachedTags;
        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * Returns a new list each time, so changes by the caller do not touch the cache.
     */
    public ArrayList loadTags() {
        ArrayList copy = new ArrayList<Tag>();
        copy.addAll(readTags());
        return copy;
    }

    /**
     * Loads the cache if needed, then clears and refills it with the given items, re-sorts it and
     * persists it, all on the calling thread. If the argument were the cache itself, clear() would
     * empty it before addAll. The overloads below therefore pass a fresh copy.
     */
    public void replaceAccounts(List accounts) {
        Intrinsics.checkNotNullParameter(accounts, "");
        List loaded = loadAccounts();
        ArrayList cache = (ArrayList) loaded;
        cache.clear();
        cache.addAll(accounts);
        CollectionsKt.sortWith(loaded, new AccountListComparator(0));
        persistAccounts(loaded);
    }

    /**
     * Mirrors loadAccounts for tags: it parses List of Tag, reads the stored string through
     * AppUtils.getPreference and applies no sort. Because cachedTags is shared, once either loader
     * has filled it, this one returns that list without reading storage.
     */
    public List readTags() {
        List loaded = CollectionsKt.emptyList();
        if (this.cachedTags == null) {
            ArrayList cache = new ArrayList<Tag>();
            Moshi provider = MoshiHolder.MOSHI;
            String defaultJson = AppUtils.getPreference("\u0430\u0456\u0441BksTc0VH", "");
            try {
                Type type = Types.newParameterizedType(List.class, Tag.class);
                Object result = MoshiHolder.MOSHI.adapter(type).fromJson(defaultJson);
                if (result != null) {
                    loaded = (List) result;
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            cache.addAll(loaded);
            this.cachedTags = cache;
        }
        ArrayList result = this.cachedTags;
        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * Clears and refills the cached list in place, then writes it synchronously with persistTags.
     * Unlike replaceAccounts, it does not sort the list.
     */
    public void replaceTags(List tags) {
        Intrinsics.checkNotNullParameter(tags, "");
        List loaded = readTags();
        ArrayList cache = (ArrayList) loaded;
        cache.clear();
        cache.addAll(tags);
        persistTags(loaded);
    }

    /**
     * Returns a snapshot copy, so later saves do not change what the caller holds.
     */
    public ArrayList copyAccounts() {
        ArrayList copy = new ArrayList<Account>();
        copy.addAll(loadAccounts());
        return copy;
    }

    /** Loads the accounts again (after the start page dropped the caches), then runs onLoaded on the main thread. */
    public final void reload(AccountsTask onLoaded) {
        // Hands this store and the callback to LockedFlusher in a new IO-dispatched scope, so the
        // call returns before any loading happens.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LockedFlusher(this, onLoaded, null));
    }

    // The names the pages use for the operations above.
    public final ArrayList getAccounts() {
        // Returns the live cache, not a copy, unlike copyAccounts.
        return (ArrayList) loadAccounts();
    }

    public final List getAccountList() {
        return loadAccounts();
    }

    public final List getRecordList() {
        return loadAccounts();
    }

    public final ArrayList getTags() {
        return loadTags();
    }

    public final ArrayList getTagList() {
        return loadTags();
    }

    public final ArrayList getAllTags() {
        return loadTags();
    }

    public final List getCachedTags() {
        return readTags();
    }

    public final List currentList() {
        // The list returned depends only on mode: 1 gives the tag list, any other value gives the
        // account list.
        return mode == 1 ? readTags() : loadAccounts();
    }

    public final void saveAccountList(List accounts, Function0 actions) {
        saveAccounts(accounts, actions);
    }

    public final void saveList(List items, Function0 actions) {
        saveAccounts(items, actions);
    }

    /**
     * The copy lets callers pass the cache itself without replaceAccounts emptying it.
     */
    public final void saveAccountList(List accounts) {
        replaceAccounts(new ArrayList(accounts));
    }

    public final void saveAccounts(List accounts) {
        replaceAccounts(new ArrayList(accounts));
    }

    /**
     * The copy protects the cache from being cleared by replaceTags when callers pass the cache
     * itself.
     */
    public final void saveTagList(List tags) {
        replaceTags(new ArrayList(tags));
    }

    public final void saveTags(List tags) {
        replaceTags(new ArrayList(tags));
    }
}
