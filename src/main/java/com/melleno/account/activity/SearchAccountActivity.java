/*
 * Provides a live search over every account held in AccountData.groupRepository, listing each
 * account whose name, account field or any item value contains the keyword, case-insensitively,
 * with the match highlighted. refresh() rebuilds the shared results list in place from search(),
 * and the adapter and all position-based actions read that same list. Each action that changes
 * data first calls locateAccount(), which stores the account's group and account indices in
 * AccountData; only then does it call AccountData or open EditActivity. Successful edits, top
 * toggles and deletes set modified, so that going back returns RESULT_OK to the caller.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.data.v2.json.Item;

import lib.core.app.data.AccountData;
import lib.core.app.dialog.AccountMenuDialog;
import core.common.app.model.SearchResult;
import core.common.app.sort.SearchResultComparator;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.ui.adapter.BaseListAdapter;
import lib.core.ui.dialog.MenuDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.inject.BindView;
import lib.core.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索账户
 */
public class SearchAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mTvCancel) private View cancelView;
    @BindView(R.id.mListView) private ListView listView;
    @BindView(R.id.mTvNoResult) private TextView noResultView;
    /**
     * Package-visible, unlike the other bound views, so that helper objects created with this
     * activity can reach it.
     */
    @BindView(R.id.mEdtContent) EditText edtContent;
    /**
     * Created once in initView and only cleared and refilled afterwards, never replaced, because
     * the adapter holds this same list instance.
     */
    private List<SearchResult> results;
    private SearchAdapter adapter;
    /**
     * Read by refresh() and bindData() but never assigned within this class; an empty or null
     * value means no search has been made, and refresh() then shows the hint instead of results.
     */
    String keyword;
    /**
     * Becomes true once an edit, top toggle or delete succeeds; onBackPressed uses it to decide
     * whether the caller gets RESULT_OK.
     */
    private boolean modified;
    /**
     * Cached hint text holding the current account count; it is rebuilt by updateHint() whenever
     * that count may have changed.
     */
    private String hintText;
    private int highlightColor;

    @Override
    protected void initView() {
        setContentView(R.layout.search_account_activity);
        UiUtils.setupWindow(this, getWindow());
        cancelView.setOnClickListener(this);
        // Theme colour applied as a foreground span to the matched part of the name and account
        // text in each row.
        highlightColor = ContextCompat.getColor(context, R.color.lib_color_theme);
        updateHint();
        noResultView.setText(hintText);
        edtContent.addTextChangedListener(new SearchTextWatcher(this));
        // The list must exist before the adapter is built around it, and the listeners created
        // with this activity rely on its positions lining up with the rows.
        results = new ArrayList<>();
        adapter = new SearchAdapter(results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ResultItemClickListener(this));
        listView.setOnItemLongClickListener(new ResultItemLongClickListener(this));
        listView.setOnScrollListener(new ResultScrollListener(this));
        // Focus is given to the search field by a runnable posted 300 ms later, not immediately,
        // so it runs after the view setup above.
        edtContent.postDelayed(new SearchFocusRunnable(this), 300L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both edit flows come back here; only an OK result marks the data as changed and rebuilds
        // the hint and the list, since an edit can move or rename accounts.
        if ((requestCode == EDIT_GROUP_ACCOUNT || requestCode == EDIT_ACCOUNT) && resultCode == RESULT_OK) {
            modified = true;
            updateHint();
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Without changes, the default back behaviour runs; otherwise RESULT_OK is set before
        // finishing, so the caller that used start() learns the data changed.
        if (!modified) {
            super.onBackPressed();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    // EditActivity 的请求码
    private static final int EDIT_GROUP_ACCOUNT = 4;
    private static final int EDIT_ACCOUNT = 5;

    /**
     * Reads the account by list position and gives up with the same toast on each failure: a null
     * account, an account no longer found by identity in the repository, or a failed
     * JsonUtils.copy.
     */
    final void openEditGroupAccount(int position) {
        // 读取待编辑账户
        Account account = results.get(position).getAccount();
        if (account == null) {
            showToast(getString(R.string.search_account_activity_005));
            return;
        }
        // locateAccount returns true on failure; on success it has already stored groupIndex and
        // accountIndex in AccountData.
        if (locateAccount(account)) {
            showToast(getString(R.string.search_account_activity_005));
            return;
        }
        // 复制对象
        account = JsonUtils.copy(account, Account.class);
        // EditActivity receives the result of JsonUtils.copy, not the object held in results, and
        // a null result stops the edit here.
        if (account == null) {
            showToast(getString(R.string.search_account_activity_005));
            return;
        }
        // 编辑页面
        EditActivity.startForEdit(this, account, EDIT_GROUP_ACCOUNT);
    }

    /**
     * Builds a four-entry menu whose first label depends on whether the account's top value is
     * above 0; the chosen index is handed to ItemMenuListener together with this position. It
     * always returns true.
     */
    final boolean showItemMenu(int position) {
        // 菜单项
        boolean top = results.get(position).getAccount().getTop() > 0;
        String[] items = new String[]{
                top ? getString(R.string.search_account_activity_006) : getString(R.string.search_account_activity_007),
                getString(R.string.search_account_activity_008),
                getString(R.string.search_account_activity_009),
                getString(R.string.search_account_activity_010)
        };
        MenuDialog dialog = new MenuDialog(context, items, new ItemMenuListener(this, position));
        dialog.show();
        return true;
    }

    /**
     * 显示账户对话框。
     */
    final void showAccountDialog(int position) {
        // Passes the account object from results, without copying it, to AccountMenuDialog along
        // with a listener bound to this position.
        AccountMenuDialog dialog = new AccountMenuDialog(context, results.get(position).getAccount(), new AccountMenuListener(this, position));
        dialog.show();
    }

    /**
     * 编辑账户，在菜单上。
     */
    private void editAccount(int position) {
        // 读取待编辑账户
        Account account = results.get(position).getAccount();
        // Same three guards as openEditGroupAccount, but with its own failure message.
        if (account == null) {
            showToast(getString(R.string.search_account_activity_011));
            return;
        }
        if (locateAccount(results.get(position).getAccount())) {
            showToast(getString(R.string.search_account_activity_011));
            return;
        }
        account = JsonUtils.copy(account, Account.class);
        if (account == null) {
            showToast(getString(R.string.search_account_activity_011));
            return;
        }
        // 编辑时此账户置顶被取消
        account.setTop(0);
        // The copy has its top value cleared and goes to startForAdd, not startForEdit; its OK
        // result comes back under EDIT_ACCOUNT and triggers the refresh in onActivityResult.
        EditActivity.startForAdd(this, account, EDIT_ACCOUNT);
    }

    /**
     * 置顶。
     */
    final void toggleTop(int position) {
        // 修改置顶
        if (locateAccount(results.get(position).getAccount())) {
            showToast(getString(R.string.search_account_activity_005));
            return;
        }
        // AccountData.toggleTop receives only the context; it is reached only after locateAccount
        // has succeeded and stored the indices for this account.
        if (!AccountData.toggleTop(context)) {
            showToast(getString(R.string.search_account_activity_005));
            return;
        }
        // 后续流程
        modified = true;
        // The hint is not rebuilt here because toggling top does not change the account count.
        refresh();
    }

    private void confirmDelete(int position) {
        // Shows the account's name in a confirmation dialog; the deletion itself happens only if
        // DeleteConfirmListener calls deleteAccount for this same position.
        String tips = getString(R.string.search_account_activity_012, results.get(position).getAccount().getName());
        String content = getString(R.string.search_account_activity_013);
        new MessageDialog(context, tips, content, new DeleteConfirmListener(this, position)).show();
    }

    /**
     * 删除此条账户。
     */
    private void deleteAccount(int position) {
        // 删除账户
        if (locateAccount(results.get(position).getAccount())) {
            showToast(getString(R.string.search_account_activity_014));
            return;
        }
        // As with toggleTop, removal is given only the context and follows a successful
        // locateAccount for this account.
        if (!AccountData.removeAccount(context)) {
            showToast(getString(R.string.search_account_activity_014));
            return;
        }
        // 后续流程
        modified = true;
        // The account count drops after a delete, so the hint is rebuilt before refresh() can
        // display it.
        updateHint();
        refresh();
    }

    /**
     * Package-visible static bridges to the private editAccount, confirmDelete and deleteAccount
     * methods, so that other classes in this package holding an activity reference can invoke
     * them.
     */
    static void editAccount(SearchAccountActivity activity, int position) {
        activity.editAccount(position);
    }

    static void confirmDelete(SearchAccountActivity activity, int position) {
        activity.confirmDelete(position);
    }

    static void deleteAccount(SearchAccountActivity activity, int position) {
        activity.deleteAccount(position);
    }

    /**
     * Opened for a result so that the caller receives the RESULT_OK set by onBackPressed after
     * changes.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = IntentUtils.newIntent(activity, SearchAccountActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // The cancel view goes through onBackPressed so that it reports changes the same way the
        // back key does.
        if (v == cancelView) {
            onBackPressed();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        ActivityHelper.release(context);
    }

    /**
     * 列表适配器。
     */
    private class SearchAdapter extends BaseListAdapter<SearchResult> {

        /**
         * 创建列表适配器。
         *
         * @param data 数据对象
         */
        public SearchAdapter(List<SearchResult> data) {
            super(data, R.layout.search_account_activity_item);
        }

        @Override
        protected void bindData(BaseListAdapter<SearchResult>.ViewHolder holder, SearchResult data, int position) {
            // The top marker shows only when getTop() is above 0, the same test used by
            // showItemMenu.
            holder.setVisible(R.id.mIvTop, data.getAccount().getTop() > 0);
            // 绑定控件
            TextView groupView = (TextView) holder.getView(R.id.mTvGroupName);
            TextView nameView = (TextView) holder.getView(R.id.mTvAccountName);
            TextView accountView = (TextView) holder.getView(R.id.mTvAccountAccount);
            // 填充内容
            String group = data.getGroupName();
            String name = data.getAccount().getName();
            String account = data.getAccount().getAccount();
            groupView.setText(group);

            // The span runs from the match index for keyword.length() characters; for example,
            // name "MyGitHub" with keyword "git" gives index 2, so characters 2 to 5 are coloured.
            // When there is no match, or the keyword is empty, the plain text is shown.
            int index = indexOfIgnoreCase(name, keyword);
            if (index >= 0) {
                SpannableString sp = new SpannableString(name);
                ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
                sp.setSpan(fcs, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameView.setText(sp);
            } else {
                nameView.setText(name);
            }

            index = indexOfIgnoreCase(account, keyword);
            if (index >= 0) {
                SpannableString sp = new SpannableString(account);
                ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
                sp.setSpan(fcs, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                accountView.setText(sp);
            } else {
                accountView.setText(account);
            }
        }
    }

    /**
     * The list is cleared and the adapter notified first, so an empty keyword leaves no stale
     * rows. noResultView then shows the hint for an empty keyword, shows the no-result text when
     * the search finds nothing, and is hidden when there is at least one result.
     */
    final void refresh() {
        // 清空列表中所有项目
        results.clear();
        adapter.notifyDataSetChanged();
        int visibility = View.VISIBLE;
        TextView target;
        if (TextUtils.isEmpty(keyword)) {
            noResultView.setText(hintText);
            target = noResultView;
        } else {
            // This local list shadows the field; this.results is the adapter's list, which is
            // filled by addAll.
            List<SearchResult> results = search(keyword);
            this.results.addAll(results);
            adapter.notifyDataSetChanged();
            if (!this.results.isEmpty()) {
                target = noResultView;
                visibility = View.GONE;
            } else {
                noResultView.setText(getString(R.string.search_account_activity_004));
                target = noResultView;
            }
        }
        target.setVisibility(visibility);
    }

    private void updateHint() {
        // Counts accounts in AccountData.groupRepository for the hint shown while the keyword is
        // empty.
        int accountCount = ActivityHelper.countAccounts(AccountData.groupRepository);
        hintText = getString(R.string.search_account_activity_002, accountCount);
    }

    /**
     * Returns -1 when either string is null or empty; otherwise both are lower-cased and indexOf
     * is used, so "Mail" and "AI" give 1.
     */
    private int indexOfIgnoreCase(String content, String keyword) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return -1;
        }
        content = content.toLowerCase();
        keyword = keyword.toLowerCase();
        return content.indexOf(keyword);
    }

    /**
     * Each account is added at most once: a name match wins, then an account match, then the first
     * item whose value matches, which ends the item loop. For example, keyword "bo" on an account
     * named "Mail" with account "bob" is added through the account check. Null group lists, null
     * account lists, null item lists and null items are skipped.
     */
    private List<SearchResult> search(String keyword) {
        List<SearchResult> list = new ArrayList<>();
        // 读取分组
        List<Group> groupList = AccountData.groupRepository.getGroupList();
        if (groupList == null) {
            return list;
        }
        // 遍历分组
        for (Group group : groupList) {
            List<Account> accountList = group.getAccountList();
            if (accountList == null) {
                continue;
            }
            // 遍历账户
            for (Account account : accountList) {
                if (indexOfIgnoreCase(account.getName(), keyword) >= 0) {
                    list.add(new SearchResult(group.getName(), account));
                    continue;
                }
                if (indexOfIgnoreCase(account.getAccount(), keyword) >= 0) {
                    list.add(new SearchResult(group.getName(), account));
                    continue;
                }
                List<Item> itemList = account.getItemList();
                if (itemList == null) {
                    continue;
                }
                // 遍历账户项目
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j) == null) {
                        continue;
                    }
                    if (indexOfIgnoreCase(itemList.get(j).getVal(), keyword) >= 0) {
                        list.add(new SearchResult(group.getName(), account));
                        break;
                    }
                }
            }
        }

        if (!list.isEmpty()) {
            // Results are reordered by SearchResultComparator, not left in repository order, so
            // list positions do not follow the group order.
            Collections.sort(list, new SearchResultComparator());
        }
        return list;
    }

    /**
     * 定位（错误返回true）。
     *
     * @param account 账户
     * @return 是否出错
     */
    private boolean locateAccount(Account account) {
        // 读取数据
        List<Group> groupList = AccountData.groupRepository.getGroupList();
        // Returns true, meaning failure, if there are no groups or the account is not found.
        if (groupList == null) {
            return true;
        }
        // 遍历分组
        for (int i = 0; i < groupList.size(); i++) {
            List<Account> accountList = groupList.get(i).getAccountList();
            if (accountList == null) {
                continue;
            }
            // 遍历分组账户
            for (int j = 0; j < accountList.size(); j++) {
                // The match is by reference, so the account must be the same object held in the
                // repository; results rebuilt by search() hold those objects. On a match, for
                // example the third account of the second group, groupIndex becomes 1 and
                // accountIndex 2.
                if (account == accountList.get(j)) {
                    AccountData.groupIndex = i;
                    AccountData.accountIndex = j;
                    return false;
                }
            }
        }
        return true;
    }
}
