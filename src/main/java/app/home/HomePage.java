/*
 * Runs the home screen of an account list. registerPage binds the views and builds the tag strip:
 * three built-in filter tags, then the user tags from the main dispatcher, then a trailing manager
 * tag. It restores the saved selection and calls filterAccounts, which rebuilds the shown accounts
 * from whichever tags are checked. Events from other pages edit the tag list or set the dirty
 * flags tagsChanged and listDirty, which onPageShow consumes. Most events also call
 * scheduleRefresh to start a WebDav backup on the IO dispatcher. ResetAction and RetryAction time
 * how long the app was away and open PIN verification once a timeout is passed.
 */
package app.home;

import account.dialog.ConfirmDialog2;
import account.edit.EditAccountFragment;
import account.storage.ClearAccountsAction;
import account.storage.CancelAction;
import account.storage.ConfigRefresher;
import account.storage.ConfigSyncTask;
import account.storage.IntPair;
import account.storage.ResetAction;
import account.storage.RetryAction;
import account.storage.AccountChanged;
import account.storage.SuccessResult;
import account.storage.TagHolder;
import account.storage.ImportSession;
import account.storage.TagRemoveAction;
import account.storage.TagRequest;
import account.storage.UnlockEvent;
import app.account.callback.BasePage;
import app.account.callback.PageNavigator;
import app.account.intent.SettingPage;
import app.account.util.SyncChecks;
import app.account.util.WebDavBackupTask;
import app.account.util.WindowInsetsAdapter;
import app.backup.FileReadingFragment;
import app.codec.Base64XorCodec;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;
import app.search.page.SearchPage;
import app.tagmanage.TagManagePage;
import app.ui.PinVerifyFragment;
import app.util.AppUtils;
import app.util.ArgChecks;
import app.vip.action.DialogCallbackTask;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import java.util.concurrent.TimeUnit;
import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import java.util.concurrent.CancellationException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.tencent.mmkv.MMKV;
import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.json.Tag;
import com.melleno.account.lib.color_view.ColorTextView;
import com.melleno.account.lib.view.IndexBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

public final class HomePage extends BasePage {
    /**
     * Set when the shown accounts must be rebuilt but the rebuild is deferred; onPageShow clears
     * it and calls filterAccounts.
     */
    public boolean listDirty;
    /**
     * True once scheduleRefresh has launched a backup; while it is set, further refresh requests
     * only set needReload instead of starting a second backup.
     */
    public boolean isLoading;
    public boolean needReload;
    /**
     * Set whenever the tag list or a tag's checked state changes; onPageShow clears it and redraws
     * the tag strip.
     */
    public boolean tagsChanged;

    public View createView;
    public View searchView;
    public View settingView;
    public View settingRedPoint;

    public View titleContainer;

    public RecyclerView tagList;
    public RecyclerView accountList;
    public View emptyView;
    public View timerLineView;
    public IndexBar indexBar;
    public ColorTextView tvIndicator;

    /**
     * Positions are fixed by registerPage: 0 is the TOTP filter, 1 is All, 2 is Favorite, user
     * tags come after that, and the manager icon tag is last. filterAccounts and onPageEvent read
     * indexes 0 to 2 directly, so this layout must hold before either runs.
     */
    public final ArrayList tags = new ArrayList();
    /**
     * Backing list handed to accountAdapter; filterAccounts clears and refills this same instance
     * so the adapter keeps seeing it.
     */
    public final ArrayList accounts = new ArrayList();
    public AccountAdapter accountAdapter;
    public TagAdapter tagAdapter;

    /**
     * Set when the PIN page is opened after a timeout and cleared by UnlockEvent; while set,
     * background time is not recorded or measured.
     */
    public boolean locked;
    /**
     * Time in milliseconds at which the app went to the background, recorded on ResetAction; 0
     * means no period is being timed.
     */
    public long backgroundSince;

    /**
     * Both jobs are cancelled and cleared in onPageHide; loadJob holds the OTP timer loop started
     * by launchSyncJob.
     */
    public Job refreshJob;
    public Job loadJob;

    /**
     * Index of the All tag; secondTagIndex is the Favorite tag, so user tags start at
     * secondTagIndex + 1, which is 3.
     */
    public final int firstTagIndex = 1;
    public final int secondTagIndex = 2;

    /**
     * Cancels any previous timer loop first, so at most one OtpTimerLoop started here runs at a
     * time. When the stored flag is not true, loadJob stays null and no loop runs.
     */
    public final void launchSyncJob() {
        Job job = loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        loadJob = null;
        if (!AppUtils.isFlagStoredTrue()) return;
        // The job is tied to the activity's lifecycle scope, so it also stops when that scope
        // ends.
        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OtpTimerLoop(this, null));
    }

    public final void updateSettingRedPoint() {
        // the red point shows while any of the four flags is still unset
        boolean z = false;
        // The four flags are bits 0 to 3 of the saved value. For example 0b0111 has bit 3 clear,
        // so the point shows; 0b1111 hides it. If the setting check fails, the loop is skipped and
        // the point stays hidden.
        int[] group = {0, 1, 2, 3};

        if (ArgChecks.isSettingEnabled()) {
            for (int i = 0; i < 4; i++) {
                if ((AppUtils.getSavedLastSync() & (1L << group[i])) == 0) {
                    z = true;
                    break;
                }
            }
        }
        View view = settingRedPoint;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewSettingRedPoint");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        view.setVisibility(z ? 0 : 8);
    }

    @Override // app.account.callback.BasePage
    public final void registerPage() {



        // The base class runs first; the lookups below depend on the layout it sets up.
        super.registerPage();

        // Each lookup is checked for null right away, so a missing id in the layout fails here
        // rather than at first use.
        View findViewById = findViewById2(R.id.mLayoutTitleContainer);
        Intrinsics.checkNotNull(findViewById);
        this.titleContainer = findViewById;

        View findViewById2 = findViewById2(R.id.mViewTimer);
        Intrinsics.checkNotNull(findViewById2);
        this.timerLineView = findViewById2;

        View findViewById3 = findViewById2(R.id.mIvCreate);
        Intrinsics.checkNotNull(findViewById3);
        this.createView = findViewById3;

        View findViewById4 = findViewById2(R.id.mIvSearch);
        Intrinsics.checkNotNull(findViewById4);
        this.searchView = findViewById4;

        View findViewById5 = findViewById2(R.id.mIvSetting);
        Intrinsics.checkNotNull(findViewById5);
        this.settingView = findViewById5;

        View findViewById6 = findViewById2(R.id.mViewSettingRedPoint);
        Intrinsics.checkNotNull(findViewById6);
        this.settingRedPoint = findViewById6;

        View findViewById7 = findViewById2(R.id.mRecyclerViewTagList);
        Intrinsics.checkNotNull(findViewById7);
        this.tagList = (RecyclerView) findViewById7;

        View findViewById8 = findViewById2(R.id.mRecyclerViewAccountList);
        Intrinsics.checkNotNull(findViewById8);
        this.accountList = (RecyclerView) findViewById8;

        View findViewById9 = findViewById2(R.id.mIvEmpty);
        Intrinsics.checkNotNull(findViewById9);
        this.emptyView = findViewById9;

        View findViewById10 = findViewById2(R.id.mIndexBar);
        Intrinsics.checkNotNull(findViewById10);
        this.indexBar = (IndexBar) findViewById10;

        View findViewById11 = findViewById2(R.id.mTvIndicator);
        Intrinsics.checkNotNull(findViewById11);
        this.tvIndicator = (ColorTextView) findViewById11;



        // The fields are read back with uninitialized-property checks before they are wired to the
        // click handler, which is onClick below.
        View view = this.createView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCreate");
            throw null;
        }
        View view2 = this.searchView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvSearch");
            throw null;
        }
        View view3 = this.settingView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvSetting");
            throw null;
        }

        setOnClickListeners(view, view2, view3);
        View view4 = this.titleContainer;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutTitleContainer");
            throw null;
        }
        WindowInsetsAdapter listener = new WindowInsetsAdapter(2);
        ViewCompat.setOnApplyWindowInsetsListener(view4, listener);
        IndexBar indexBar = this.indexBar;
        if (indexBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIndexBar");
            throw null;
        }
        ColorTextView colorTextView = this.tvIndicator;
        if (colorTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvIndicator");
            throw null;
        }
        // The index bar writes the letter under the finger into the indicator text view.
        indexBar.setIndicatorView(colorTextView);
        // Launch counter: a stored integer goes up by one on each registration and stops at 100. A
        // value that does not parse counts as 0, so "abc" becomes "1", and "99" becomes "100" and
        // then stays there.
        String preference = AppUtils.getPreference("", "0");
        Integer parseInt = StringsKt.toIntOrNull(preference);
        int intValue = parseInt != null ? parseInt.intValue() : 0;

        if (intValue < 100) {
            String valueOf = String.valueOf(intValue + 1);
            AppUtils.saveString("", valueOf);
        }
        // Other open pages are finished so that this page is the base of the stack.
        finishOtherPages();
        RecyclerView recyclerView = this.accountList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewAccountList");
            throw null;
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList arrayList = this.accounts;
        // Each HomeClickAction wraps this page with a distinct code; the two account handlers and
        // the two tag handlers go to their adapters.
        HomeClickAction openAction = new HomeClickAction(this, 0);
        HomeClickAction longOpenAction = new HomeClickAction(this, 1);
        AccountAdapter adapter = new AccountAdapter(arrayList, openAction, longOpenAction);
        this.accountAdapter = adapter;
        RecyclerView recyclerView2 = this.accountList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewAccountList");
            throw null;
        }

        recyclerView2.setAdapter(adapter);
        RecyclerView recyclerView3 = this.tagList;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewTagList");
            throw null;
        }

        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList arrayList2 = this.tags;
        HomeClickAction openAction2 = new HomeClickAction(this, 2);
        HomeClickAction longOpenAction2 = new HomeClickAction(this, 3);
        TagAdapter tagAdapter = new TagAdapter(arrayList2, openAction2, longOpenAction2);
        this.tagAdapter = tagAdapter;
        // showHint is true only when the stored preference equals "TRUE" (its default when unset)
        // and the setting check passes. Besides going to the adapter, it decides below whether the
        // TOTP tag at index 0 may stay selected.
        String str = "TRUE";
        String preference2 = AppUtils.getPreference("\u0430\u0456\u0441BksTc0FL", "TRUE");
        boolean z = str.equals(preference2);
        if (z && ArgChecks.isSettingEnabled()) {
            z = true;
        }
        else {
            z = false;
        }
        tagAdapter.showHint = z;
        RecyclerView recyclerView4 = this.tagList;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewTagList");
            throw null;
        }
        TagAdapter tAdapter = this.tagAdapter;
        if (tAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
            throw null;
        }
        recyclerView4.setAdapter(tAdapter);
        IndexBar indexBar2 = this.indexBar;
        if (indexBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIndexBar");
            throw null;
        }
        indexBar2.setOnSelect(new HomeClickAction(this, 4));


        //默认添加TAG
        String string = getDecodedString(R.string.home_page_023);
        // Only the name is passed; each built-in tag's role is set through its flag after
        // construction. The manager tag has an empty name.
        Tag tagItem1 = new Tag(string, null, false, false, false, false, false, false, 254, null);
        tagItem1.isTOTP = true;
        String string2 = getDecodedString(R.string.home_page_001);
        Tag tagItem2 = new Tag(string2, null, false, false, false, false, false, false, 254, null);
        tagItem2.isAll = true;
        String string3 = getDecodedString(R.string.home_page_002);
        Tag tagItem3 = new Tag(string3, null, false, false, false, false, false, false, 254, null);
        tagItem3.isFavorite = true;
        Tag tagItem4 = new Tag("", null, false, false, false, false, false, false, 254, null);
        tagItem4.isManagerIcon = true;
        // The add order sets the fixed layout described on the tags field: the three built-in
        // tags, then the user tags, then the manager tag last.
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(tagItem1);
        arrayList3.add(tagItem2);
        arrayList3.add(tagItem3);
        List tags2 = AppComponents.instance.getMainDispatcher().getTags();
        arrayList3.addAll(tags2);
        arrayList3.add(tagItem4);

        //用户标签
        ArrayList arrayList4 = this.tags;
        // The shared list is refilled in place because tagAdapter already holds this instance.
        arrayList4.clear();
        arrayList4.addAll(arrayList3);

        // restore the last selected tag, falling back to the first tag
        MMKV mmkv = MMKV.defaultMMKV();
        String code = Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0WG");
        String defaultValue = "-1";
        String tagIndexValue = mmkv.decodeString(code, defaultValue);
        if (tagIndexValue != null) {
            defaultValue = tagIndexValue;
        }
        Integer parseInt2 = StringsKt.toIntOrNull(defaultValue);
        int tagIndex;

        if (parseInt2 != null) {
            tagIndex = parseInt2.intValue();
        }
        else {
            tagIndex = -1;
        }

        int first = firstTagIndex;
        // The upper bound leaves out the last index, the manager tag. For example, with two user
        // tags the size is 6 and valid saved values are 0 to 4. A saved "5", "-1" or non-numeric
        // value falls back to All at index 1, and 0 is kept only while showHint is on.
        if (tagIndex >= 0 && tagIndex < arrayList4.size() - 1) {
            if (tagIndex == 0) {
                TagAdapter tAdapter2 = this.tagAdapter;
                if (tAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                    throw null;
                }
                if (!tAdapter2.showHint) {
                    tagIndex = first;
                }
            }
        }
        else {
            tagIndex = first;
        }
        ((Tag) arrayList4.get(tagIndex)).isHomeChecked = true;

        TagAdapter adapter2 = this.tagAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
            throw null;
        }

        // The tag strip is redrawn before filterAccounts, which reads the checked flags just set.
        adapter2.notifyDataSetChanged();
        filterAccounts();
        updateSettingRedPoint();
    }

    /**
     * Consumes the dirty flags left by events that arrived while the page was hidden, then
     * restarts the OTP timer loop.
     */
    @Override
    public final void onPageShow(boolean z) {
        long lastValue;
        this.visible = true;
        // The tag strip is redrawn only when tagsChanged was set; the adapter must already exist
        // or this throws.
        if (this.tagsChanged) {
            this.tagsChanged = false;
            TagAdapter adapter = this.tagAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                throw null;
            }

        }
        if (this.listDirty) {
            this.listDirty = false;
            filterAccounts();
        }
        launchSyncJob();
        long currentTimeMillis = System.currentTimeMillis();
        // The prompt's date and pattern are hidden literals: blank, Joda refuses them, and then
        // there is no prompt.
        try {
        DateTimeFormatter zoneInfo = DateTimeFormat.forPattern("");
        Locale locale = Locale.CHINA;
        Locale locale2 = zoneInfo.getLocale();

        boolean c;

        // The formatter is rebuilt with withLocale only when its locale differs from Locale.CHINA;
        // Joda formatters are immutable, so withLocale returns a new one.
        if (locale == locale2 || (locale != null && locale.equals(locale2))) {
            c = true;
        }
        else {
            c = false;
        }

        if (true ^ c) {
            zoneInfo = zoneInfo.withLocale(locale);
        }

        // After that moment has passed, a prompt shows at most once per 90 days. The last prompt
        // time is read as a long, and a missing or unparsable value counts as 0, so the first
        // check prompts and stores the current time.
        if (currentTimeMillis >= zoneInfo.parseMillis("")) {
            long currentTimeMillis2 = System.currentTimeMillis();
            MMKV mmkv = MMKV.defaultMMKV();
            String code = Base64XorCodec.decodeString("");
            String defaultValue = "0";
            String lastSyncTimeValue = mmkv.decodeString(code, defaultValue);
            if (lastSyncTimeValue != null) {
                defaultValue = lastSyncTimeValue;
            }
            Long parseLong = StringsKt.toLongOrNull(defaultValue);
            if (parseLong != null) {
                lastValue = parseLong.longValue();
            }
            else {
                lastValue = 0L;
            }
            long elapsed = currentTimeMillis2 - lastValue;

            // For example, a stored time 91 days ago gives an elapsed time above
            // TimeUnit.DAYS.toMillis(90), 7,776,000,000 ms, so the time is rewritten first and
            // then the dialog opens.
            if (elapsed > TimeUnit.DAYS.toMillis(90)) {
                String valueOf = String.valueOf(System.currentTimeMillis());
                MMKV mmkv2 = MMKV.defaultMMKV();
                String code2 = Base64XorCodec.decodeString("");
                mmkv2.encode(code2, valueOf);
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
                confirmDialog2.title = getDecodedString(R.string.home_page_020);
                confirmDialog2.sureText = getDecodedString(R.string.home_page_019);
                confirmDialog2.onSure = new OpenUrlAction(this, 1);
                confirmDialog2.cancelText = getDecodedString(R.string.dialog_010);
                // The dialog cannot be dismissed by tapping outside; the user has to pick the
                // confirm or cancel button.
                confirmDialog2.cancelable = false;
                DialogAnimator.showDefault(confirmDialog2);
            }
        }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Only when called with z true, a non-empty stored preference opens FileReadingFragment on
        // top of this page.
        if (z) {
            String preference = AppUtils.getPreference("\u0430\u0456\u0441BksTc0ZC", "");
            if (preference.length() > 0) {
                BasePage.startPage(this, new FileReadingFragment(false));
            }
        }
    }

    @Override
    public final void onPageHide() {
        // Clearing visible makes later account events only set listDirty instead of rebuilding the
        // hidden list.
        this.visible = false;
        Job job = this.loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.loadJob = null;
        // Both references are nulled after cancelling, so the next launchSyncJob starts a fresh
        // loop.
        Job job2 = this.refreshJob;
        if (job2 != null) {
            job2.cancel((CancellationException) null);
        }
        this.refreshJob = null;
    }

    @Override
    public final void closePage() {
        // The shared dispatchers and page registry are cleared while holding the lock on
        // AppComponents.instance, and only then is the page finished.
        synchronized (AppComponents.instance) {
            AppComponents.mainDispatcher = null;
            AppComponents.unconfinedDispatcher = null;
            AppComponents.ioDispatcher = null;
            AppComponents.pageRegistry = null;
        }
        finishPage();
    }

    @Override
    public final void onPageEvent(ArgChecks pageEvent, BasePage page) {
        // The base class handles the event first; each branch below then marks what must be
        // redrawn and mostly schedules a backup.
        super.onPageEvent(pageEvent, page);
        int firstTagIndex = this.firstTagIndex;
        int secondTagIndex = this.secondTagIndex;

        ArrayList tags = this.tags;
        int indexOf;

        if (pageEvent instanceof TagHolder) {
            TagHolder tagHolder = (TagHolder) pageEvent;
            // A new tag is inserted just before the last element, so the manager tag stays at the
            // end.
            tags.add(tags.size() - 1, tagHolder.tag);
            this.tagsChanged = true;
            scheduleRefresh();
        }
        else if (pageEvent instanceof ImportSession) {
            this.tagsChanged = true;
            scheduleRefresh();
        }
        else if (pageEvent instanceof TagRequest) {
            // The tag is found by equality; if it is not present, nothing is removed, but the
            // selection check and refresh below still run.
            indexOf = tags.indexOf(((TagRequest) pageEvent).tag);
            if (indexOf >= 0) {
                tags.remove(indexOf);
                this.tagsChanged = true;
            }
            // fall back to the first tag when no tag is selected any more
            boolean anyChecked = false;
            if (tags == null || !tags.isEmpty()) {
                Iterator iterator = tags.iterator();
                while (iterator.hasNext()) {
                    if (((Tag) iterator.next()).isHomeChecked) {
                        anyChecked = true;
                        break;
                    }
                }
            }
            if (!anyChecked) {
                ((Tag) tags.get(firstTagIndex)).isHomeChecked = true;
                this.tagsChanged = true;
            }
            // The list is always marked dirty here, because the removed tag may have been one of
            // the active filters.
            this.listDirty = true;
            scheduleRefresh();
        }

        else if (pageEvent instanceof IntPair) {
            // move a user tag from one position to another
            IntPair intPair = (IntPair) pageEvent;
            // The pair's indexes count from the first user tag, so 3 is added to each. For
            // example, first 0 and second 2 map to positions 3 and 5.
            int secIdx = secondTagIndex + 1;
            int newIdx = intPair.first + secIdx;
            int adjustedIdx = intPair.second + secIdx;
            // If either position is out of range, the order stays the same but a backup is still
            // scheduled.
            if (newIdx < tags.size() && adjustedIdx < tags.size()) {
                Intrinsics.checkNotNullParameter(tags, "list");
                if (newIdx != adjustedIdx) {
                    if (newIdx < adjustedIdx) {
                        int j;
                        // Moving forward uses adjacent swaps: set(j, get(i)) returns the old j
                        // element, which goes into i. Moving 3 to 5 swaps 3 with 4, then 4 with 5,
                        // so the moved tag lands at 5 and the two tags after it shift left by one.
                        for (int i2 = newIdx; i2 < adjustedIdx; i2 = j) {
                            j = i2 + 1;
                            tags.set(i2, tags.set(j, tags.get(i2)));
                        }
                    }
                    else if (adjustedIdx + 1 <= newIdx) {
                        // Moving backward swaps i3 with i3 - 1 from the source index down to one
                        // above the target. Moving 5 to 3 swaps 5 with 4, then 4 with 3.
                        int i3 = newIdx;
                        while (true) {
                            tags.set(i3, tags.set(i3 - 1, tags.get(i3)));
                            if (i3 == adjustedIdx + 1) break;
                            i3--;
                        }
                    }
                }
                this.tagsChanged = true;
            }
            scheduleRefresh();
        }
        else {
            // Account data changed: the list is rebuilt now if the page is showing, or deferred
            // through listDirty otherwise.
            boolean obj = pageEvent instanceof SuccessResult || pageEvent instanceof CancelAction
                    || pageEvent instanceof ClearAccountsAction;
            if (obj) {
                if (visible) {
                    filterAccounts();
                }
                else {
                    listDirty = true;
                }
                scheduleRefresh();
            }
            else if (pageEvent instanceof ConfigSyncTask) {
                // Only the adapter flag and listDirty change here; filterAccounts reads the same
                // preference again when it runs.
                AccountAdapter accountAdapter = this.accountAdapter;
                if (accountAdapter != null) {
                    String preference = AppUtils.getPreference("\u0430\u0456\u0441BksTc0dK", "FALSE");
                    boolean c = "TRUE".equals(preference);
                    accountAdapter.showDetailText = c;
                    this.listDirty = true;
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
                    throw null;
                }
            }
            else if (pageEvent instanceof ConfigRefresher) {
                // Re-reads the TOTP hint setting. If the TOTP tag is selected and the hint is now
                // off, the selection moves to All and the list is marked dirty.
                TagAdapter tAdapter = this.tagAdapter;
                if (tAdapter != null) {
                    String preference2 = AppUtils.getPreference("\u0430\u0456\u0441BksTc0FL", "TRUE");
                    boolean c2 = "TRUE".equals(preference2);
                    tAdapter.showHint = c2;
                    this.tagsChanged = true;
                    if (((Tag) tags.get(0)).isHomeChecked) {
                        TagAdapter tAdapter2 = this.tagAdapter;
                        if (tAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                            throw null;
                        }
                        else if (!tAdapter2.showHint) {
                            ((Tag) tags.get(0)).isHomeChecked = false;
                            ((Tag) tags.get(firstTagIndex)).isHomeChecked = true;
                            this.listDirty = true;
                        }
                    }
                }

                else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                    throw null;
                }
            }
            else if (pageEvent instanceof TagRemoveAction) {
                // Restarts the OTP timer loop so it follows the current flag, and marks the list
                // for a rebuild.
                launchSyncJob();
                this.listDirty = true;
            }
            else if (pageEvent instanceof AccountChanged) {
                updateSettingRedPoint();}
            else if (pageEvent instanceof ResetAction) {
                // The background start is recorded only when the lock preference is "TRUE" (the
                // default) and no PIN check is already open.
                String preference3 = AppUtils.getPreference("\u0430\u0456\u0441BksTc0BD", "TRUE");
                boolean c3 = "TRUE".equals(preference3);
                if (c3 && !locked) {
                    backgroundSince = System.currentTimeMillis();}}

            else if (pageEvent instanceof RetryAction) {
                // backgroundSince is reset to 0 in every branch, so each background period is
                // measured at most once.
                String preference4 = AppUtils.getPreference("\u0430\u0456\u0441BksTc0BD", "TRUE");
                boolean c4 = "TRUE".equals(preference4);
                if (!c4) {
                    backgroundSince = 0L;
                }
                else if (backgroundSince > 0 && !locked) {
                    long currentTimeMillis = System.currentTimeMillis() - backgroundSince;
                    backgroundSince = 0L;
                    // The timeout is 1 minute by default, 30 minutes for saved type 3 and 10
                    // minutes for saved type 2. For example, 12 minutes away with type 2 gives
                    // 720,000 ms, which is more than 600,000 ms, so the page locks.
                    TimeUnit minutes = TimeUnit.MINUTES;
                    long timeout = minutes.toMillis(1);
                    if (AppUtils.getSavedType() == 3) {
                        timeout = minutes.toMillis(30);
                    }
                    else if (AppUtils.getSavedType() == 2) {
                        timeout = minutes.toMillis(10);
                    }

                    if (currentTimeMillis > timeout) {
                        // locked is set before the PIN page opens, so further Reset and Retry
                        // events are ignored until UnlockEvent.
                        this.locked = true;
                        PinVerifyFragment pinVerifyFragment = new PinVerifyFragment(true);
                        PageNavigator.openPage(pinVerifyFragment, getActivity(), false);
                    }
                }
                else {
                    backgroundSince = 0L;
                }}

            else if (pageEvent instanceof UnlockEvent) {
                this.backgroundSince = 0L;
                this.locked = false;
            }
        }
    }

    public final void loadAccountsAsync() {
        // The flag is read once here and passed to OtpCodesTask, which runs on the Default
        // dispatcher; the job is not stored in a field.
        boolean flagStored = AppUtils.isFlagStoredTrue();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getActivity()), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new OtpCodesTask(this, flagStored, null));
    }

    public final void onTagClick(int i) {
        boolean z;
        ArrayList tags = this.tags;
        // The manager tag is never selected; it only opens tag management.
        if (((Tag) tags.get(i)).isManagerIcon) {
            TagManagePage manageTagsPage1 = new TagManagePage();
            BasePage.startPage(this, manageTagsPage1);
        }
        else {
            // The TOTP filter needs the stored flag. Without it, a dialog with a single confirm
            // button opens and the current selection stays as it is.
            if (((Tag) tags.get(i)).isTOTP && !AppUtils.isFlagStoredTrue()) {
                BasePage hostPage = getHostPage();
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(hostPage);
                confirmDialog.title = getDecodedString(R.string.webdav_page_018);
                confirmDialog.subTitle = getDecodedString(R.string.home_page_053);
                confirmDialog.sureText = getDecodedString(R.string.home_page_014);
                confirmDialog.onSure = new OpenUrlAction(this, 0);
                confirmDialog.hideCancel = true;
                DialogAnimator.showDefault(confirmDialog);
            }
            else {
                // Exactly one tag ends up checked: the tag at index i.
                int idx = 0;

                for (Object obj : tags) {
                    int i2 = idx + 1;

                    if (idx < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }

                    Tag tag = (Tag) obj;
                    if (idx == i) {
                        z = true;

                    }
                    else {
                        z = false;
                    }

                    tag.isHomeChecked = z;
                    idx = i2;
                }
                // The index is saved as a string under the same key that registerPage reads back
                // on the next start.
                AppUtils.saveString("\u0430\u0456\u0441BksTc0WG", String.valueOf(i));
                TagAdapter tAdapter = this.tagAdapter;
                if (tAdapter != null) {
                    tAdapter.notifyDataSetChanged();
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
                    throw null;
                }
                filterAccounts();
            }
        }
    }

    public final void scheduleRefresh() {
        AppUtils.saveString("", String.valueOf(0L));
        // A backup is only launched when sync is configured.
        if (!SyncChecks.isConfigured()) {
            return;
        }
        // A request that arrives while a backup is running only sets needReload; the callback then
        // runs reloadData.
        if (this.isLoading) {
            this.needReload = true;
        } else {
            this.isLoading = true;
            BasePage hostPage = getHostPage();
            DialogCallbackTask dialogCallbackTask = new DialogCallbackTask(this, 2);
            // The launch time is stored under its own key before the backup starts, then the
            // backup runs on the IO dispatcher in the host activity's lifecycle scope.
            AppUtils.saveString("\u0430\u0456\u0441BksTc0NC", String.valueOf(System.currentTimeMillis()));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hostPage.getActivity()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new WebDavBackupTask(hostPage, null, dialogCallbackTask));
        }
    }

    /** Runs the auto backup again; DialogCallbackTask calls it when a change came in during the last one. */
    public final void reloadData() {
        scheduleRefresh();
    }

    public final View getTimerLineView() {
        // Throws if called before registerPage has bound the view.
        View view = this.timerLineView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTOTPTimerLineView");
        throw null;
    }

    public final void filterAccounts() {

        // There are three modes. With TOTP checked, the list shows accounts with a non-empty OTP
        // secret. With All checked, it shows every account. Otherwise the checked user tags and
        // Favorite filter the list.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = this.tags;
        AppComponents components = AppComponents.instance;
        if (((Tag) arrayList2.get(0)).isHomeChecked) {
            ArrayList accounts = components.getUnconfinedDispatcher().getAccounts();
            ArrayList arrayList3 = new ArrayList();

            // An account counts only when its dynamicPassword exists and its secret is neither
            // null nor empty.
            for (Object element : accounts) {
                DynamicPassword dynamicPassword = ((Account) element).dynamicPassword;
                boolean c = false;

                if (dynamicPassword != null) {
                    String secretData = dynamicPassword.secret;

                    if (secretData != null && secretData.length() > 0) {
                        c = true;
                    }
                }

                if (c) {
                    arrayList3.add(element);
                }
            }

            arrayList.addAll(arrayList3);
        }
        else if (!((Tag) arrayList2.get(firstTagIndex)).isHomeChecked) {
            // The required names come from checked tags after Favorite, that is from index 3 on.
            ArrayList<Tag> arrayList4 = new ArrayList<>();
            int i = 0;
            for (Object element2 : arrayList2) {
                int index = i + 1;
                if (i < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }

                Tag tag = (Tag) element2;
                if (i > secondTagIndex && tag.isHomeChecked) {
                    arrayList4.add(tag);

                }
                i = index;
            }
            ArrayList arrayList5 = new ArrayList(arrayList4.size());

            for (Tag tag2 : arrayList4) {
                arrayList5.add(tag2.tagName);
            }
            // Duplicate names collapse in the set, so two checked tags with the same name count as
            // one requirement.
            Set<String> requiredTags = CollectionsKt.toSet(arrayList5);
            ArrayList<Account> accounts2 = components.getUnconfinedDispatcher().getAccounts();
            ArrayList arrayList6 = new ArrayList();

            for (Object element3 : accounts2) {
                Account account = (Account) element3;
                ArrayList arrayList7 = new ArrayList(10);

                for (Tag tag3 : (Iterable<Tag>) account.tagList) {
                    arrayList7.add(tag3.tagName);
                }

                // An account passes when its tag names include every required name and, if
                // Favorite is checked, it is a favorite. For example, with only Favorite checked
                // the set is empty and containsAll is true, so the list shows every favorite
                // account.
                if (arrayList7.containsAll(requiredTags) && (!((Tag) arrayList2.get(secondTagIndex)).isHomeChecked || account.favorite)) {
                    arrayList6.add(element3);
                }
            }
            arrayList.addAll(arrayList6);


        }

        else {
            arrayList.addAll(components.getUnconfinedDispatcher().getAccounts());
        }

        // The result is copied into the adapter's own list instance rather than replacing it.
        ArrayList arrayList8 = this.accounts;
        arrayList8.clear();
        arrayList8.addAll(arrayList);

        AccountAdapter accountAdapter = this.accountAdapter;
        if (accountAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
            throw null;
        }
        // Tag text is shown on account rows only in TOTP mode.
        accountAdapter.showTagText = ((Tag) arrayList2.get(0)).isHomeChecked;
        AccountAdapter accountAdapter2 = this.accountAdapter;
        if (accountAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
            throw null;
        }
        String str = "TRUE";
        String preference = AppUtils.getPreference("\u0430\u0456\u0441BksTc0dK", "FALSE");
        boolean equals = str.equals(preference);
        accountAdapter2.showDetailText = equals;
        AccountAdapter accountAdapter3 = this.accountAdapter;
        if (accountAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
            throw null;
        }
        accountAdapter3.notifyDataSetChanged();
        View view = this.emptyView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyTipsView");
            throw null;
        }
        // i3 is 0 for an empty list and 1 otherwise. An empty list therefore shows the empty view
        // (0 is VISIBLE), and a non-empty list hides it (8 is GONE).
        int i3 = (arrayList8.isEmpty() ? 1 : 0) ^ 1;
        view.setVisibility(i3 != 0 ? 8 : 0);
        // In TOTP mode, the timer line shows only when the stored flag is true, and codes load in
        // the background. In the other modes the line is hidden.
        if (((Tag) arrayList2.get(0)).isHomeChecked) {

            int visibility = AppUtils.isFlagStoredTrue() ? 0 : 8;
            getTimerLineView().setVisibility(visibility);
            loadAccountsAsync();
        }
        else {
            getTimerLineView().setVisibility(8);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.home_page;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        View view1 = this.createView;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvCreate");
            throw null;
        }
        // The create button opens the editor with a new account. It is prefilled with three field
        // labels and the user tags now checked, so a new entry made under a tag filter keeps that
        // tag.
        if (view.equals(view1)) {
            ArrayList items = new ArrayList();
            items.add(new AccountItem(getDecodedString(R.string.demo_005), null, 2, null));
            items.add(new AccountItem(getDecodedString(R.string.demo_007), null, 2, null));
            items.add(new AccountItem(getDecodedString(R.string.demo_020), null, 2, null));
            ArrayList tags = this.tags;
            ArrayList selectedTags = new ArrayList();
            int i = 0;
            for (Object obj : tags) {
                int next = i + 1;
                if (i < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                Tag tag = (Tag) obj;
                // Only user tags after Favorite qualify, and the manager tag is left out
                // explicitly.
                if (i > secondTagIndex && tag.isHomeChecked && !tag.isManagerIcon) {
                    selectedTags.add(obj);
                }
                i = next;
            }

            final Account account = new Account(null, items, CollectionsKt.toList(selectedTags), false, 0L, null, null,
                    121, null);

            // The editor gets the unsaved account and true; account changes come back later
            // through page events.
            EditAccountFragment editFragment = new EditAccountFragment(account, true);
            BasePage.startPage(this, editFragment);
        }
        else {
            View view2 = this.searchView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvSearch");
                throw null;
            }
            // The search and setting buttons each open their page; any other view is ignored.
            if (view.equals(view2)) {
                BasePage.startPage(this, new SearchPage());
            }
            else {
                View view3 = this.settingView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mIvSetting");
                    throw null;
                }
                if (view.equals(view3)) {
                    BasePage.startPage(this, new SettingPage(2));
                }
            }
        }
    }
}
