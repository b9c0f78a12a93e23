/*
 * Runs an account search page: registerPage binds the views, builds the result list and its
 * adapter and attaches a SearchTextWatcher to the query field. onKeywordChanged either empties the
 * results or calls search. search splits the trimmed query on whitespace and keeps only accounts
 * in which every keyword occurs in the name or in some item text, placing name matches first.
 * updateViewState then chooses between the hint panel and the result list. Some page events rerun
 * the search at once while the page is visible; otherwise, and always for TagHolder, they set
 * needsRefresh and the search reruns on the next onPageShow.
 */
package app.search.page;

import app.account.callback.BasePage;

import app.util.AppUtils;
import app.util.ArgChecks;

import account.edit.EditAccountFragment;

import account.storage.ClearAccountsAction;
import account.storage.CancelAction;
import account.storage.SuccessResult;
import account.storage.TagHolder;

import app.account.util.WindowInsetsAdapter;

import app.camera.DispatchTask;

import app.registry.AppComponents;

import androidx.core.view.ViewCompat;

import search.model.SearchableItem;
import search.model.SearchResult;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchPage extends BasePage {
    public View notchView;
    public View backButton;
    public View clearButton;
    public ColorEditText searchEditText;
    public View scrollView;
    public ColorTextView noResultText;
    public ColorTextView createText;
    public RecyclerView resultRecyclerView;
    /**
     * The adapter is built with this instance, and search and onKeywordChanged clear and refill it
     * in place before notifying the adapter.
     */
    public ArrayList searchResults;
    public SearchAccountAdapter searchResultAdapter;
    /**
     * Set when page events arrive that should rerun the search later; onPageShow consumes it and
     * resets it before searching.
     */
    public boolean needsRefresh;

    /**
     * Binds every view by id and throws if any is missing, so later code can rely on these fields.
     * It then wires the click listeners, the list, the adapter and the text watcher.
     */
    @Override
    public final void registerPage() {
        super.registerPage();
        View notchView = findViewById2(R.id.mNotchView);
        Intrinsics.checkNotNull(notchView);
        this.notchView = notchView;
        View backButton = findViewById2(R.id.mIvBack);
        Intrinsics.checkNotNull(backButton);
        this.backButton = backButton;
        View clearButton = findViewById2(R.id.mIvClear);
        Intrinsics.checkNotNull(clearButton);
        this.clearButton = clearButton;
        View searchEditText = findViewById2(R.id.mEditText);
        Intrinsics.checkNotNull(searchEditText);
        this.searchEditText = (ColorEditText) searchEditText;
        View scrollView = findViewById2(R.id.mScrollView);
        Intrinsics.checkNotNull(scrollView);
        this.scrollView = scrollView;
        View noResultText = findViewById2(R.id.mTvNoResult);
        Intrinsics.checkNotNull(noResultText);
        this.noResultText = (ColorTextView) noResultText;
        View createText = findViewById2(R.id.mTvCreate);
        Intrinsics.checkNotNull(createText);
        this.createText = (ColorTextView) createText;
        View resultRecycler = findViewById2(R.id.mRecyclerViewAccountList);
        Intrinsics.checkNotNull(resultRecycler);
        this.resultRecyclerView = (RecyclerView) resultRecycler;
        View mNotchView = this.notchView;
        if (mNotchView != null) {
            WindowInsetsAdapter windowInsetsAdapter = new WindowInsetsAdapter(0);
            ViewCompat.setOnApplyWindowInsetsListener(mNotchView, windowInsetsAdapter);
            View mIvBack = this.backButton;
            if (mIvBack != null) {
                View mIvClear = this.clearButton;
                if (mIvClear != null) {
                    ColorTextView mTvCreate = this.createText;
                    if (mTvCreate != null) {
                        setOnClickListeners(mIvBack, mIvClear, mTvCreate);
                        // The list is created before the adapter that is built over it, because
                        // updateViewState and search both throw while it is still null.
                        this.searchResults = new ArrayList();
                        RecyclerView resultRecyclerView = getResultRecyclerView();
                        getActivity();
                        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        ArrayList arrayList = this.searchResults;
                        if (arrayList != null) {
                            SearchResultClickHandler searchResultClickHandler = new SearchResultClickHandler(this, 0);
                            SearchResultClickHandler searchResultClickHandler2 = new SearchResultClickHandler(this, 1);
                            this.searchResultAdapter = new SearchAccountAdapter(arrayList, searchResultClickHandler, searchResultClickHandler2);
                            getResultRecyclerView().setAdapter(this.searchResultAdapter);
                            getResultRecyclerView().addOnScrollListener(new SearchScrollListener(0, this));
                            // The state is computed before the watcher is attached, so the page
                            // opens showing whatever the field already holds, usually the
                            // empty-query hint with the account count.
                            updateViewState();
                            getSearchEditText().addTextChangedListener(new SearchTextWatcher(this));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mTvCreate");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mIvClear");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mIvBack");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNotchView");
        throw null;
    }

    /**
     * When z is true the query field takes focus and a DispatchTask is queued on that field. A
     * pending refresh is run once and the flag is cleared first, so the search does not run again
     * on the next show.
     */
    @Override
    public final void onPageShow(boolean z) {
        this.visible = true;
        if (z) {
            ColorEditText searchEditText = getSearchEditText();
            searchEditText.requestFocus();
            searchEditText.post(new DispatchTask(3, searchEditText));
        }
        if (this.needsRefresh) {
            this.needsRefresh = false;
            search();
        }
    }

    /**
     * Decides whether a page event should refresh the results now or later, without rebuilding
     * anything else.
     */
    @Override
    public final void onPageEvent(ArgChecks pageEvent, BasePage basePage) {
        super.onPageEvent(pageEvent, basePage);
        // TagHolder never searches immediately, even while visible; it only marks the results
        // stale for the next show.
        if (pageEvent instanceof TagHolder) {
            this.needsRefresh = true;
            return;
        }
        // SuccessResult, CancelAction and ClearAccountsAction are handled the same way: search now
        // if visible, otherwise defer through needsRefresh.
        if (pageEvent instanceof SuccessResult ? true : pageEvent instanceof CancelAction) {
            if (this.visible) {
                search();
                return;
            } else {
                this.needsRefresh = true;
                return;
            }
        }
        if (pageEvent instanceof ClearAccountsAction) {
            if (this.visible) {
                search();
            } else {
                this.needsRefresh = true;
            }
        }
    }

    /**
     * Rebuilds searchResults from the current field text and every stored account, then notifies
     * the adapter and updates which panel is shown. An account is kept only if every keyword
     * matches somewhere in it. Kept accounts whose names match come first.
     */
    public final void search() {
        List hits;
        // The query is read from the field each time, not passed in, so callers only need to
        // trigger the search.
        String trimText = StringsKt.trim(String.valueOf(getSearchEditText().getText())).toString();
        ArrayList arrayList = this.searchResults;
        if (arrayList != null) {
            arrayList.clear();
            ArrayList arrayList2 = this.searchResults;
            if (arrayList2 != null) {
                BasePage hostPage = getHostPage();
                Intrinsics.checkNotNullParameter(trimText, "keyword");
                String trimText2 = StringsKt.trim(trimText).toString();
                // Splits on whitespace runs without using String.split. For example, "ab  cd"
                // gives ["ab", "cd"]. With no whitespace the whole text is the single keyword, so
                // an empty query yields [""].
                Pattern compile = Pattern.compile("\\s+");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                Intrinsics.checkNotNullParameter(trimText2, "input");
                Matcher matcher = compile.matcher(trimText2);
                if (!matcher.find()) {
                    hits = CollectionsKt.listOf(trimText2.toString());
                } else {
                    ArrayList arrayList3 = new ArrayList(10);
                    int i = 0;
                    do {
                        arrayList3.add(trimText2.subSequence(i, matcher.start()).toString());
                        i = matcher.end();
                    } while (matcher.find());
                    arrayList3.add(trimText2.subSequence(i, trimText2.length()).toString());
                    hits = arrayList3;
                }
                // Drops empty keywords, so an empty or blank query ends with no keywords and an
                // empty result list.
                ArrayList arrayList4 = new ArrayList();
                for (Object obj : hits) {
                    if (((String) obj).length() > 0) {
                        arrayList4.add(obj);
                    }
                }
                if (!arrayList4.isEmpty()) {
                    // Both static strings are filled lazily from resources on the first search
                    // that finds them empty, and are then shared by every later search.
                    if (AppUtils.lastMessage.length() == 0) {
                        AppUtils.lastMessage = hostPage.getDecodedString(R.string.symbol_001);
                    }
                    if (AppUtils.lastTag.length() == 0) {
                        AppUtils.lastTag = hostPage.getDecodedString(R.string.dynamic_password_page_036);
                    }
                    ArrayList arrayList5 = new ArrayList();
                    ArrayList arrayList6 = new ArrayList();
                    Iterator it = AppComponents.instance.getUnconfinedDispatcher().getAccounts().iterator();
                    while (it.hasNext()) {
                        Account account = (Account) it.next();
                        // Builds the texts searched for this account, one per item, each pairing a
                        // label with the text that the ranges index into.
                        ArrayList arrayList7 = new ArrayList();
                        Iterator it2 = account.accountItemList.iterator();
                        while (it2.hasNext()) {
                            AccountItem accountItem = (AccountItem) it2.next();
                            // The item text is name, then the cached separator string, then value,
                            // so a keyword can match either the name or the value.
                            String str = accountItem.itemName + AppUtils.lastMessage + accountItem.itemValue;
                            String str2 = accountItem.itemName;
                            arrayList7.add(new SearchableItem(str2, str));
                        }
                        // A dynamic password counts as an extra item only when its secret is
                        // non-empty; its label is lastTag and its text joins lastTag, the
                        // separator and the secret.
                        DynamicPassword dynamicPassword = account.dynamicPassword;
                        if (dynamicPassword != null) {
                            String str3 = dynamicPassword.secret;
                            if (str3 != null && str3.length() > 0) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(AppUtils.lastTag);
                                sb.append(AppUtils.lastMessage);
                                DynamicPassword dynamicPassword2 = account.dynamicPassword;
                                sb.append(dynamicPassword2 != null ? dynamicPassword2.secret : null);
                                String sb2 = sb.toString();
                                String str4 = AppUtils.lastTag;
                                arrayList7.add(new SearchableItem(str4, sb2));
                            }
                        }
                        // Walks the keywords. A keyword found in the name or in any item moves on
                        // to the next one. A keyword found nowhere breaks out with searchResult
                        // still null, dropping the account. Only when every keyword is found does
                        // the else branch build a result.
                        SearchResult searchResult = null;
                        Iterator it3 = arrayList4.iterator();
                        while (true) {
                            if (it3.hasNext()) {
                                String str5 = (String) it3.next();
                                // Every keyword has to occur in the name or in one of the items, otherwise the account is skipped
                                boolean found = !AppUtils.findSubstringRanges(str5, account.name).isEmpty();
                                if (!found) {
                                    Iterator it4 = arrayList7.iterator();
                                    while (true) {
                                        if (!it4.hasNext()) {
                                            break;
                                        } else if (!AppUtils.findSubstringRanges(str5, ((SearchableItem) it4.next()).fullText).isEmpty()) {
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                                if (found) {
                                    continue;
                                }
                            } else {
                                // Match ranges within the account name for all keywords; whether
                                // this list is empty later decides which group the result joins.
                                List intersectRangeLists = AppUtils.intersectRangeLists(arrayList4, account.name);
                                Iterator it5 = arrayList7.iterator();
                                SearchableItem searchableItem = null;
                                int i2 = 0;
                                // Pick the item with the longest total match
                                while (it5.hasNext()) {
                                    SearchableItem searchableItem2 = (SearchableItem) it5.next();
                                    List intersectRangeLists2 = AppUtils.intersectRangeLists(arrayList4, searchableItem2.fullText);
                                    // Each item keeps its own ranges, so the chosen item's
                                    // highlight ranges can be passed on to the SearchResult.
                                    searchableItem2.matchRanges = intersectRangeLists2;
                                    if (!intersectRangeLists2.isEmpty()) {
                                        Iterator it6 = intersectRangeLists2.iterator();
                                        int i3 = 0;
                                        while (it6.hasNext()) {
                                            int[] iArr = (int[]) it6.next();
                                            // Each range is treated as a [start, end) pair and its
                                            // length is added. For example, ranges [0,2] and [5,8]
                                            // give 2 + 3 = 5.
                                            i3 += iArr[1] - iArr[0];
                                        }
                                        // Strict greater-than means the earliest item wins a tie,
                                        // and an item whose ranges total zero length is never
                                        // chosen.
                                        if (i3 > i2) {
                                            i2 = i3;
                                            searchableItem = searchableItem2;
                                        }
                                    }
                                }
                                if (searchableItem != null) {
                                    searchResult = new SearchResult(account, intersectRangeLists, searchableItem.fullText, searchableItem.matchRanges, searchableItem.itemName);
                                } else {
                                    // No item matched, so every keyword was found in the name. The
                                    // first item is still shown as context, with no highlight, or
                                    // an empty label and text if the account has no items.
                                    searchResult = new SearchResult(account, intersectRangeLists, !arrayList7.isEmpty() ? ((SearchableItem) arrayList7.get(0)).fullText : "", CollectionsKt.emptyList(), !arrayList7.isEmpty() ? ((SearchableItem) arrayList7.get(0)).itemName : "");
                                }
                            }
                            break;
                        }
                        // Splits results into name matches and other matches; each group keeps the
                        // account order, and the two are joined with name matches first.
                        if (searchResult != null) {
                            if (!searchResult.nameMatchRange.isEmpty()) {
                                arrayList5.add(searchResult);
                            } else {
                                arrayList6.add(searchResult);
                            }
                        }
                    }
                    hits = CollectionsKt.plus(arrayList5, arrayList6);
                } else {
                    // No keywords means no results, and the account list is not scanned.
                    hits = CollectionsKt.emptyList();
                }
                // The cleared shared list is refilled, so the adapter sees the new rows once
                // notified.
                arrayList2.addAll(hits);
                SearchAccountAdapter searchAccountAdapter = this.searchResultAdapter;
                if (searchAccountAdapter != null) {
                    searchAccountAdapter.notifyDataSetChanged();
                    updateViewState();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSearchResultAdapter");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
        throw null;
    }

    /**
     * Throws if called before registerPage has bound the field.
     */
    public final ColorEditText getSearchEditText() {
        ColorEditText colorEditText = this.searchEditText;
        if (colorEditText != null) {
            return colorEditText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        throw null;
    }

    /**
     * Same guard for the result list, which registerPage binds.
     */
    public final RecyclerView getResultRecyclerView() {
        RecyclerView recyclerView = this.resultRecyclerView;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        throw null;
    }

    /**
     * Only the emptiness of str is used. A non-empty value, even whitespace, shows the clear
     * button and calls search, which reads the field itself; whitespace-only text then produces an
     * empty result list.
     */
    public final void onKeywordChanged(String str) {
        if (str.length() == 0) {
            View view = this.clearButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvClear");
                throw null;
            }
            // 8 is View.GONE. An empty query hides the clear button and empties the results
            // without scanning any accounts.
            view.setVisibility(8);
            ArrayList arrayList = this.searchResults;
            if (arrayList != null) {
                arrayList.clear();
                SearchAccountAdapter searchAccountAdapter = this.searchResultAdapter;
                if (searchAccountAdapter != null) {
                    searchAccountAdapter.notifyDataSetChanged();
                    updateViewState();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSearchResultAdapter");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
            throw null;
        }
        View view2 = this.clearButton;
        if (view2 != null) {
            // 0 is View.VISIBLE, so the clear button appears as soon as there is any text.
            view2.setVisibility(0);
            search();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mIvClear");
            throw null;
        }
    }

    /**
     * Chooses among three states. An empty query shows the hint panel with the total account
     * count. A query with no results shows the no-result text and the create link. Otherwise only
     * the result list is shown.
     */
    public final void updateViewState() {
        String trimText = StringsKt.trim(String.valueOf(getSearchEditText().getText())).toString();
        if (trimText.length() == 0) {
            ColorTextView colorTextView = this.noResultText;
            if (colorTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTips");
                throw null;
            }
            // The hint text is formatted with the current number of stored accounts, so it is
            // recomputed each time the query becomes empty.
            colorTextView.setText(getFormattedString(R.string.search_page_004, Integer.valueOf(AppComponents.instance.getUnconfinedDispatcher().getAccounts().size())));
            ColorTextView colorTextView2 = this.createText;
            if (colorTextView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvCreate");
                throw null;
            }
            colorTextView2.setVisibility(8);
            View view = this.scrollView;
            if (view != null) {
                view.setVisibility(0);
                getResultRecyclerView().setVisibility(8);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
                throw null;
            }
        }
        // The emptiness check reads the list that search last filled, so search must run before
        // this call.
        ArrayList arrayList = this.searchResults;
        if (arrayList != null) {
            if (arrayList.isEmpty()) {
                ColorTextView colorTextView3 = this.noResultText;
                if (colorTextView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvTips");
                    throw null;
                }
                colorTextView3.setText(getDecodedString(R.string.search_page_002));
                ColorTextView colorTextView4 = this.createText;
                if (colorTextView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvCreate");
                    throw null;
                }
                colorTextView4.setVisibility(0);
                View view2 = this.scrollView;
                if (view2 != null) {
                    view2.setVisibility(0);
                    getResultRecyclerView().setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
                    throw null;
                }
            }
            // At least one result: the hint panel is hidden and the list is shown.
            View view3 = this.scrollView;
            if (view3 != null) {
                view3.setVisibility(8);
                getResultRecyclerView().setVisibility(0);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSearchResultList");
        throw null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.search_page;
    }

    /**
     * Dispatches on which of the three bound views was tapped. Each comparison throws first if its
     * field is unbound, so this must not run before registerPage.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        View view2 = this.backButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvBack");
            throw null;
        }
        if (view.equals(view2)) {
            finishPage();
            return;
        }
        View view3 = this.clearButton;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvClear");
            throw null;
        }
        if (view.equals(view3)) {
            // Clearing the field and calling onKeywordChanged("") directly empties the results and
            // hides the clear button. Focus then returns to the field, and the same DispatchTask
            // as in onPageShow is queued.
            getSearchEditText().setText("");
            onKeywordChanged("");
            ColorEditText searchEditText = getSearchEditText();
            searchEditText.requestFocus();
            searchEditText.post(new DispatchTask(3, searchEditText));
            return;
        }
        ColorTextView colorTextView = this.createText;
        if (colorTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCreate");
            throw null;
        }
        if (view.equals(colorTextView)) {
            // The create link builds a new account whose name is the trimmed query, with three
            // empty items labelled from string resources, and opens it in the editor.
            ArrayList arrayList = new ArrayList();
            arrayList.add(new AccountItem(getDecodedString(R.string.demo_005), null, 2, null));
            arrayList.add(new AccountItem(getDecodedString(R.string.demo_007), null, 2, null));
            arrayList.add(new AccountItem(getDecodedString(R.string.demo_020), null, 2, null));
            Account account = new Account(null, null, null, false, 0L, null, null, 127, null);
            String trimText = StringsKt.trim(String.valueOf(getSearchEditText().getText())).toString();
            Intrinsics.checkNotNullParameter(trimText, "<set-?>");
            account.name = trimText;
            account.accountItemList = arrayList;
            ColorEditText searchEditText2 = getSearchEditText();
            // The keyboard is hidden only if the service really is an InputMethodManager;
            // otherwise the step is skipped and the editor still opens.
            Object systemService = searchEditText2.getContext().getSystemService("input_method");
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchEditText2.getWindowToken(), 0);
            }
            // The editor receives the unsaved account. Any resulting save or cancel event reaches
            // onPageEvent, which refreshes the search now or on the next show.
            BasePage.startPage(this, new EditAccountFragment(account, true));
        }
    }
}
