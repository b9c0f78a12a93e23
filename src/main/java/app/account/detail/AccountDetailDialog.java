/*
 * Shows one account's details in an animated dialog. prepareViews looks up the header views, wires
 * their click listeners and fills a RecyclerView with Item rows built from the account's fields,
 * its optional one-time password, its tags and its last edit time. The rows live in mItemList,
 * which ItemAdapter reads through getItemList, so the list must exist before the adapter is built.
 * When a password row exists and AppUtils.isFlagStoredTrue holds, a PasswordRefreshTask coroutine
 * is launched on the activity's lifecycle scope and kept in loadJob. hideWithAction cancels that
 * job before the dialog closes.
 */
package app.account.detail;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.collections.CollectionsKt;

import app.util.ArgChecks;
import app.util.AppUtils;

import app.dialog.DialogAnimator;

import app.account.callback.BasePage;

import app.account.action.PageActionLambda;

import account.dialog.IntentHelper;


import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.lib.color_view.ColorImageView;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountDetailDialog extends DialogAnimator {
    public ColorImageView editIcon;
    public ColorTextView titleView;
    public ColorImageView favoriteOnIcon;
    public ColorImageView favoriteOffIcon;
    public ColorImageView favoriteDeleteIcon;
    public ArrayList<Item> mItemList;
    public RecyclerView mRecyclerViewItemList;
    public ItemAdapter mAdapter;
    public final Account mAccount;
    /**
     * Position of the one-time password row in mItemList, or -1 when no such row was added; -1
     * keeps the refresh coroutine from starting.
     */
    public int mPasswordIndex;
    /**
     * Handle of the refresh coroutine; it is null when none was started or after hideWithAction
     * has cleared it.
     */
    public Job loadJob;
    /** The names ItemClickListener, AccountActionTask and PasswordRefreshTask use for page and mAccount. */
    public final BasePage owner;
    public final Account account;

    public AccountDetailDialog(BasePage page, Account account) {
        super(page, 0);
        Intrinsics.checkNotNullParameter(page, "page");
        Intrinsics.checkNotNullParameter(account, "mAccount");
        this.mAccount = account;
        this.account = account;
        this.owner = page;
        // Starts at -1 so that no index points into the list until prepareViews adds a password
        // row.
        mPasswordIndex = -1;
    }

    @Override
    public final void prepareViews() {
        titleView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvTitle);
        editIcon = (ColorImageView) IntentHelper.findView(dialog, com.melleno.account.R.id.mIvEdit);
        favoriteOnIcon = (ColorImageView) IntentHelper.findView(dialog, com.melleno.account.R.id.mIvFavoriteOn);
        favoriteOffIcon = (ColorImageView) IntentHelper.findView(dialog, com.melleno.account.R.id.mIvFavoriteOff);
        favoriteDeleteIcon = (ColorImageView) IntentHelper.findView(dialog, com.melleno.account.R.id.mIvFavoriteDelete);
        mRecyclerViewItemList = (RecyclerView) IntentHelper.findView(dialog, com.melleno.account.R.id.mRecyclerViewItemList);
        // Each listener gets this dialog plus a distinct integer: the background tap uses 0, and
        // both favorite icons share the single instance built with 2.
        ItemClickListener clickListener = new ItemClickListener(this, 0);
        getDialogBackgroundView().setOnClickListener(clickListener);
        if (editIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        editIcon.setOnClickListener(new ItemClickListener(this, 1));
        if (favoriteOnIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvFavoriteOn");
            throw null;
        }
        // The filled favorite icon shows only for a favorite account; GONE also removes it from
        // the layout rather than leaving a gap.
        favoriteOnIcon.setVisibility(mAccount.favorite ? View.VISIBLE : View.GONE);
        ItemClickListener favClickListener = new ItemClickListener(this, 2);
        favoriteOnIcon.setOnClickListener(favClickListener);
        favoriteOffIcon.setOnClickListener(favClickListener);
        favoriteDeleteIcon.setOnClickListener(new ItemClickListener(this, 3));
        titleView.setText(mAccount.name);
        titleView.setOnClickListener(new ItemClickListener(this, 4));

        // The list is assigned here, before the adapter is built, because getItemList throws while
        // mItemList is still unset.
        ArrayList<Item> mItemList = new ArrayList<>();
        this.mItemList = mItemList;

        RecyclerView recyclerView = mRecyclerViewItemList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewItemList");
            throw null;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this.owner.getActivity()));
        PageActionLambda pageActionLambda = new PageActionLambda(1, this);
        ItemAdapter adapter = new ItemAdapter(getItemList(), pageActionLambda);
        mAdapter = adapter;

        RecyclerView recyclerView2 = mRecyclerViewItemList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerViewItemList");
            throw null;
        }
        recyclerView2.setAdapter(adapter);

        // Reads a stored preference, defaulting to an empty string; its text is split into
        // highlight keywords below.
        CharSequence t = AppUtils.getPreference("\u0430\u0456\u0441BksTc0BK", "");
        Pattern compile = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");

        Matcher matcher = compile.matcher(t);
        Iterable parts;
        // Keeps each piece of text between successive matches, plus the tail after the last match;
        // with no match at all, the whole text becomes one part.
        if (matcher.find()) {
            ArrayList list = new ArrayList(10);
            int n = 0;

            do {
                list.add(t.subSequence(n, matcher.start()).toString());
                n = matcher.end();
            } while (matcher.find());

            list.add(t.subSequence(n, t.length()).toString());
            parts = (Iterable) list;
        } else {
            parts = CollectionsKt.listOf(t.toString());
        }

        ArrayList<String> trimmedParts = new ArrayList<>(10);
        for (String part : (Iterable<String>) parts) {
            trimmedParts.add(StringsKt.trim(part).toString());
        }
        // Blank keywords are skipped
        List<String> keywordsLowercase = new ArrayList<>();
        for (String part : trimmedParts) {
            if (part.length() > 0) {
                keywordsLowercase.add(part);
            }
        }

        // Each account field becomes one row, highlighted when its name contains any keyword,
        // ignoring case, so a keyword mail marks a field named Email; with no keywords, nothing is
        // highlighted.
        for (Object element : mAccount.accountItemList) {
            AccountItem it = (AccountItem) element;
            boolean found = false;

            if (!keywordsLowercase.isEmpty()) {
                for (String keyword : keywordsLowercase) {
                    if (StringsKt.contains(
                            it.itemName,
                            keyword,
                            true
                    )) {
                        found = true;
                        // One hit is enough, so the search stops at the first matching keyword.
                        break;
                    }
                }
            }

            List items = getItemList();
            boolean highlighted = found;
            String itemName = it.itemName;
            String itemValue = it.itemValue;
            items.add(new Item(itemName, itemValue, highlighted, highlighted, 16));
        }

        // The password row is added only when ArgChecks.isVersionSupported holds and the secret is
        // non-empty; its first code is generated only when AppUtils.isFlagStoredTrue holds, and is
        // empty otherwise.
        if (ArgChecks.isVersionSupported()) {
            DynamicPassword dynamicPassword = mAccount.dynamicPassword;
            if (dynamicPassword != null && dynamicPassword.secret.length() > 0) {
                String decodedString = owner.getDecodedString(com.melleno.account.R.string.home_page_023);
                String generateOtp;
                if (AppUtils.isFlagStoredTrue()) {
                    generateOtp = AppUtils.generateOtp(dynamicPassword);
                } else {
                    generateOtp = "";
                }

                getItemList().add(new Item(decodedString, generateOtp, false, false, 12));
                // Records the row's position for later refreshes: with three account fields it
                // sits at index 3, ahead of the tag and time rows appended next.
                mPasswordIndex = getItemList().size() - 1;
            }
        }

        List tagNames = mAccount.tagList;
        String separator = owner.getDecodedString(com.melleno.account.R.string.symbol_002);
        // Joins tag names, mapped by TagNameMapper, with the resource separator and no prefix,
        // suffix or limit, so tags A and B give A, the separator, then B; an empty tag list gives
        // an empty string.
        String tagListText = CollectionsKt.joinToString(tagNames, separator, "", "", -1, "...", TagNameMapper.INSTANCE);
        getItemList().add(new Item(owner.getDecodedString(com.melleno.account.R.string.edit_account_page_003), tagListText, false, false, 28));
        List itemList = getItemList();
        BasePage page = owner;
        String label = page.getDecodedString(com.melleno.account.R.string.edit_account_page_008);
        long lastEditTime = mAccount.lastEditTime;
        // Treats lastEditTime as epoch milliseconds and formats it in the default time zone as a
        // fixed-width, 19-character date and time.
        String formattedTime = new DateTime(lastEditTime).toString("yyyy-MM-dd HH:mm:ss");
        Intrinsics.checkNotNull(formattedTime);
        itemList.add(new Item(label, formattedTime, false, false, 28));
        ItemAdapter mAdapter = this.mAdapter;
        if (mAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // All rows were added after the adapter was attached, so one full refresh makes them
        // appear.
        mAdapter.notifyDataSetChanged();

        // Starts the refresh coroutine only when a password row exists and the same flag that
        // allowed the first code holds; its Job is kept so that hiding can cancel it.
        if (mPasswordIndex >= 0 && AppUtils.isFlagStoredTrue()) {
            loadJob = BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(owner.getActivity()),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new PasswordRefreshTask(this, null)
            );
        }
    }

    @Override
    public final void hide() {
        // Hides through the override below with an AccountActionTask built with 0, so the refresh
        // job is also cancelled.
        hideWithAction(new AccountActionTask(this, 0));
    }

    @Override
    public final void hideWithAction(Function0 action) {
        Job job = loadJob;
        if (job != null) {
            // Cancelled before the base hide so the refresh task stops updating rows once the
            // dialog goes; clearing the field turns a second call into a no-op for the job.
            job.cancel((CancellationException) null);
        }
        loadJob = null;
        super.hideWithAction(action);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.account_detail_dialog;
    }

    /**
     * Throws an uninitialized-property exception when called before prepareViews has created the
     * list.
     */
    public final List<Item> getItemList() {
        ArrayList arrayList = mItemList;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mItemList");
        throw null;
    }

}
