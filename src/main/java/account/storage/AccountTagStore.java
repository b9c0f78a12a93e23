package account.storage;

import app.account.util.ByteArrayComparator;
import app.account.util.ExecutorHolder;
import app.codec.Base64XorCodec;
import app.collections.ListSorter;
import app.collections.Lists;
import app.coroutines.Continuation;
import app.coroutines.ThreadMode;
import app.functions.Action;
import app.json.DispatcherProvider;
import app.json.TypeFactory;
import app.json.types.TypeToken;
import app.json.types.TypeTokens;
import app.runtime.Intrinsics;
import app.util.AppUtils;

import com.tencent.mmkv.MMKV;
import com.melleno.account.json.Account;
import com.melleno.account.json.Tag;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Loads, caches and persists the account and tag lists as JSON.
 */
public final class AccountTagStore {

    public final Mutex scope;
    // Shared cache for whichever list (accounts or tags) this instance serves.
    public ArrayList cachedTags;
    public final int mode;

    public AccountTagStore(int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                this.scope = MutexKt.OOOO0OOOOOOo();
                break;
            default:
                this.scope = MutexKt.OOOO0OOOOOOo();
                break;
        }
    }

    public static void persistAccounts(List items) {
        AppUtils.saveString("", String.valueOf(System.currentTimeMillis()));
        String payload;
        try {
            DispatcherProvider provider = ExecutorHolder.EXECUTOR;
            payload = provider.adapter(
                    List.class, TypeTokens.DEFAULT, null).toJson(items);
        } catch (Exception error) {
            error.printStackTrace();
            payload = "";
        }
        String json = payload;
        AppUtils.saveString("", json);
    }

    public static void persistTags(List items) {
        AppUtils.saveString("", String.valueOf(System.currentTimeMillis()));
        String payload;
        try {
            DispatcherProvider provider = ExecutorHolder.EXECUTOR;
            payload = provider.adapter(
                    List.class, TypeTokens.DEFAULT, null).toJson(items);
        } catch (Exception error) {
            error.printStackTrace();
            payload = "";
        }
        String json = payload;
        AppUtils.saveString("", json);
    }

    public final void saveAccounts(List accounts, Action actions) {
        switch (mode) {
            case 0: {
                Continuation.launch(
                        Continuation.context(ThreadMode.IO), null,
                        new ItemFlusher(this, accounts, actions, null), 3);
                break;
            }
            default: {
                Continuation.launch(
                        Continuation.context(ThreadMode.IO), null,
                        new ItemSubmitter(this, accounts, actions, null), 3);
                break;
            }
        }
    }

    public List loadAccounts() {
        String defaultJson = "";
        List loaded = Lists.EMPTY_LIST;
        if (this.cachedTags == null) {
            ArrayList cache = new ArrayList<Account>();
            DispatcherProvider provider = ExecutorHolder.EXECUTOR;
            String mmk = MMKV.defaultMMKV().decodeString(Base64XorCodec.decodeString(""), "");
            if (mmk != null) defaultJson = mmk;
            String json = defaultJson;
            try {
                TypeToken type = TypeFactory.typeOf(Account.class);
                Object result = ExecutorHolder.EXECUTOR.adapter(type).fromJson(json);
                if (result != null) {
                    loaded = (List) result;
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            cache.addAll(loaded);
            this.cachedTags = cache;
            ListSorter.sort(cache, new ByteArrayComparator(0));
        }
        ArrayList result = this.cachedTags;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public ArrayList loadTags() {
        ArrayList copy = new ArrayList<Tag>();
        copy.addAll(readTags());
        return copy;
    }

    public void replaceAccounts(List accounts) {
        Intrinsics.checkNotNullParameter(accounts, "");
        List loaded = loadAccounts();
        ArrayList cache = (ArrayList) loaded;
        cache.clear();
        cache.addAll(accounts);
        ListSorter.sort(loaded, new ByteArrayComparator(0));
        persistAccounts(loaded);
    }

    public List readTags() {
        List loaded = Lists.EMPTY_LIST;
        if (this.cachedTags == null) {
            ArrayList cache = new ArrayList<Tag>();
            DispatcherProvider provider = ExecutorHolder.EXECUTOR;
            String defaultJson = AppUtils.getPreference("", "");
            try {
                TypeToken type = TypeFactory.typeOf(Tag.class);
                Object result = ExecutorHolder.EXECUTOR.adapter(type).fromJson(defaultJson);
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

    public void replaceTags(List tags) {
        Intrinsics.checkNotNullParameter(tags, "");
        List loaded = readTags();
        ArrayList cache = (ArrayList) loaded;
        cache.clear();
        cache.addAll(tags);
        persistTags(loaded);
    }

    public ArrayList copyAccounts() {
        ArrayList copy = new ArrayList<Account>();
        copy.addAll(loadAccounts());
        return copy;
    }
}
