/*
 * Shows the unlocked account data as two linked lists: the groups on one side and the accounts of
 * the selected group on the other, with a letter side bar for jumping through the accounts. Every
 * change goes through the static AccountData: the activity sets AccountData.groupIndex,
 * accountIndex or checked, calls an AccountData operation, and on success calls reloadData, which
 * rebuilds both local lists from AccountData.groupRepository. Edit mode swaps the action bar for
 * three text actions and shows check marks, tracking the selection in checkedItems, one flag per
 * row of accounts. Child screens started for a result trigger a reload when they return RESULT_OK.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.core.app.data.AccountData;
import lib.core.app.dialog.AccountMenuDialog;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.AdUtils;
import lib.core.app.util.CacheUtils;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.app.util.PreferenceUtils;
import lib.core.ui.adapter.BaseListAdapter;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.ListDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.PermissionHelper;
import lib.core.ui.util.UiUtils;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Each action-bar override further down calls its super method first and then starts this screen's
 * own flow.
 */
public class MainActivity extends BaseActivity {

    //<editor-fold desc="UI">
    @BindView(R.id.mLvGroup)
    private ListView groupListView;
    @BindView(R.id.mLvAccount)
    private ListView accountListView;
    @BindView(R.id.mTvEmpty)
    private View emptyView;
    @BindView(R.id.mSideBar)
    private SideBar sideBar;
    @BindView(R.id.mTvSideText)
    private TextView sideText;
    @BindView(R.id.mIvReward)
    private ImageView rewardImage;

    /**
     * Hidden while in edit mode, so a group cannot be added while checks are pending, and shown
     * again on leaving edit mode.
     */
    private View addGroupFooter;

    /**
     * Local copy of the repository's group list; the adapter holds this same list, so reloads
     * clear and refill it instead of replacing it. Positions in it are passed straight to
     * AccountData as group indices.
     */
    private List<Group> groups;

    /**
     * Copy of the selected group's accounts, shared with AccountAdapter; a position here is what
     * goes into AccountData.accountIndex.
     */
    private List<Account> accounts;

    private GroupAdapter groupAdapter;

    private AccountAdapter accountAdapter;
    //</editor-fold>

    //<editor-fold desc="执行中">
    private int selectedGroupIndex;

    /**
     * While true, taps toggle check marks instead of opening menus, group long presses are ignored
     * and back leaves edit mode.
     */
    private boolean editMode = false;

    /**
     * Null until edit mode is first entered; rebuilt with the current accounts size on entering
     * edit mode, on switching group and on reload in edit mode, so index i always refers to
     * accounts.get(i). exitEditMode leaves it as it is.
     */
    private boolean[] checkedItems;

    /**
     * Kept as a field so addGroup and saveGroupName can close the dialog only after a successful
     * save; an empty name or a failed save leaves it open for another try.
     */
    InputDialog inputDialog;

    private PermissionHelper permissionHelper;

    /** True while this screen holds the unlocked data: the start screen then opens it at once. */
    public static boolean isUnlocked;
    //</editor-fold>

    //<editor-fold desc="初始化">
    @Override
    protected void initView() {
        setContentView(R.layout.main_activity);
        isUnlocked = true;
        addHeaderLayout(R.layout.z_show_reward);
        UiUtils.setStatusBar(this, getWindow());
        setTitle(getString(R.string.app_name), false);

        setFirstIcon(R.drawable.app_pic_ic_add);
        setSecondIcon(R.drawable.app_pic_ic_search);
        setThirdIcon(R.drawable.app_pic_ic_more);

        permissionHelper = new PermissionHelper(this);

        // Stores the current time under this key only while the stored value still reads as the
        // default 0, so later launches keep the first value.
        if (PreferenceUtils.getLong(activity, "aac", 0L) == 0L) {
            PreferenceUtils.putLong(activity, "aac", System.currentTimeMillis());
        }

        groups = new ArrayList<>();
        // Filled by copying rather than by keeping the repository's list, so the clear-and-copy in
        // reloadData refreshes the adapter's list in place.
        UiUtils.copyAll(groups, AccountData.groupRepository.getGroupList());
        //添加新分组
        View footerView = getLayoutInflater().inflate(R.layout.main_activity_item_group_footer, null);
        addGroupFooter = footerView.findViewById(R.id.mLayoutAddGroup);
        addGroupFooter.setOnClickListener(v -> showAddGroupDialog());
        // Only a footer is added, with no header, so item positions from the click listeners equal
        // indices in groups; the footer is not selectable and reacts only through its own click
        // listener.
        groupListView.addFooterView(footerView, null, false);
        groupAdapter = new GroupAdapter(groups);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener((parent, view, position, id) -> selectGroup(position));
        groupListView.setOnItemLongClickListener((parent, view, position, id) -> onGroupLongClick(position));

        // Starts on the first group; with no groups the account list stays empty and
        // updateEmptyView shows the empty view instead of the side bar.
        selectedGroupIndex = 0;
        accounts = new ArrayList<>();
        if (!groups.isEmpty()) {
            UiUtils.copyAll(accounts, groups.get(selectedGroupIndex).getAccountList());
        }
        accountAdapter = new AccountAdapter(accounts);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener((parent, view, position, id) -> onAccountClick(position));
        accountListView.setOnItemLongClickListener((parent, view, position, id) -> onAccountLongClick(position));

        sideBar.setTipsTextView(sideText);
        // The side bar reports a letter index; scrollToLetter turns it into a list position.
        sideBar.setOnSlideListener(letterIndex -> scrollToLetter(letterIndex));

        updateEmptyView();

        // Runs last, after both adapters are set, so the delayed scroll acts on filled lists.
        restoreScroll();
    }
    //</editor-fold>

    //<editor-fold desc="Result">
    private static final int RQ_EDIT_ADD = 4;
    /**
     * onActivityResult gives all these codes except RQ_GROUP_ORDER the same
     * exit-edit-mode-and-reload handling.
     */
    private static final int RQ_EDIT = 5;
    private static final int RQ_GROUP_ORDER = 6;
    private static final int RQ_SEARCH = 7;
    private static final int RQ_MOVE_TO_GROUP = 8;
    //</editor-fold>

    //region 编辑
    private void enterEditMode(int position) {
        // editMode is set before the closing onAccountClick call, so that call toggles the pressed
        // row instead of opening the account menu: the row that was long pressed starts out
        // checked.
        resetActionBar();
        setFirstText(getString(R.string.main_activity_029));
        setSecondText(getString(R.string.main_activity_030));
        setThirdText(getString(R.string.main_activity_031));
        editMode = true;
        // Fresh array, all false, sized to the accounts shown now.
        checkedItems = new boolean[accounts.size()];
        accountAdapter.notifyDataSetChanged();
        addGroupFooter.setVisibility(View.GONE);
        onAccountClick(position);
    }

    /**
     * Also called from onActivityResult when edit mode is not on; it then only redraws the normal
     * action bar and the rows.
     */
    private void exitEditMode() {
        resetActionBar();
        setFirstIcon(R.drawable.app_pic_ic_add);
        setSecondIcon(R.drawable.app_pic_ic_search);
        setThirdIcon(R.drawable.app_pic_ic_more);
        editMode = false;
        accountAdapter.notifyDataSetChanged();
        addGroupFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the set flags first: for {false, true, true} the count is 2 and the move screen
     * opens; an all-false array only shows a tip.
     */
    private void moveSelected() {
        if (checkedItems == null) {
            return;
        }

        int checkedCount = 0;
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            showTip(getString(R.string.main_activity_032));
            return;
        }

        // The selection is handed over through AccountData's static fields, not the intent;
        // AccountData.checked refers to this same array.
        AccountData.groupIndex = selectedGroupIndex;
        AccountData.currentGroupIndex = selectedGroupIndex;
        AccountData.checked = checkedItems;
        MoveToGroupActivity.start(activity, RQ_MOVE_TO_GROUP);
    }

    /**
     * Runs as the confirm callback of confirmDeleteSelected, and repeats the null and count checks
     * before removing.
     */
    final void deleteSelected() {
        if (checkedItems == null) {
            return;
        }

        int checkedCount = 0;
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            showTip(getString(R.string.main_activity_032));
            return;
        }

        AccountData.groupIndex = selectedGroupIndex;
        AccountData.checked = checkedItems;
        // On failure the screen stays in edit mode with the checks kept, so the user can retry.
        if (!AccountData.removeChecked(activity)) {
            showError(getString(R.string.main_activity_034));
            return;
        }

        // Leaving edit mode first makes reloadData skip rebuilding checkedItems.
        exitEditMode();
        reloadData();
    }

    /**
     * With nothing checked it returns without a tip or dialog; only a non-empty selection reaches
     * the confirmation.
     */
    private void confirmDeleteSelected() {
        if (checkedItems == null) {
            return;
        }

        int checkedCount = 0;
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            return;
        }

        String tips = getString(R.string.main_activity_027);
        new MessageDialog(activity, getString(R.string.main_activity_033), tips, this::deleteSelected).show();
    }
    //endregion

    //region 账户
    //<editor-fold desc="显示">
    final void selectGroup(int selectedIndex) {
        // Tapping the group already shown does nothing, so checks in edit mode survive.
        if (selectedGroupIndex == selectedIndex) {
            return;
        }
        // In edit mode the first group switch shows a one-time notice and does not switch; the
        // flag is then stored as false, so later switches go ahead and start a fresh, empty
        // selection.
        if (editMode && PreferenceUtils.getBoolean(activity, "BAJ", true)) {
            PreferenceUtils.putBoolean(activity, "BAJ", false);
            String tips = getString(R.string.main_activity_004);
            MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.lib_tips), tips);
            messageDialog.setConfirmText(getString(R.string.main_activity_003));
            messageDialog.hideCancelButton();
            messageDialog.show();
            return;
        }
        selectedGroupIndex = selectedIndex;
        groupAdapter.notifyDataSetChanged();
        accounts.clear();
        UiUtils.copyAll(accounts, groups.get(selectedGroupIndex).getAccountList());
        accountAdapter.notifyDataSetChanged();
        if (editMode) {
            checkedItems = new boolean[accounts.size()];
        }
        updateEmptyView();
    }

    /**
     * Index 0 jumps to the top; otherwise the first account with getTop() equal to 0 whose name
     * maps to that letter index or a later one is selected.
     */
    final void scrollToLetter(int letterIndex) {
        if (accounts.isEmpty()) {
            return;
        }
        if (letterIndex == 0) {
            accountListView.setSelection(0);
            return;
        }
        int size = accounts.size();
        // Example: with a requested index of 3 and unpinned names mapping to 1, 2 and 4, the row
        // mapping to 4 is selected; if no row qualifies the list does not move.
        for (int i = 0; i < size; i++) {
            if (accounts.get(i).getTop() != 0) {
                continue;
            }
            if (ActivityHelper.letterIndex(accounts.get(i).getName()) >= letterIndex) {
                accountListView.setSelection(i);
                break;
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="操作">
    final void setAccountTop(int position) {
        // Called for both menu labels, pin and unpin; which of the two happens is left to
        // AccountData.setAccountTop.
        AccountData.groupIndex = selectedGroupIndex;
        AccountData.accountIndex = position;
        if (!AccountData.setAccountTop(activity)) {
            showError(getString(R.string.main_activity_023));
            return;
        }
        reloadData();
    }

    final void openEditAccount(int position) {
        // The editor gets the object produced by JsonUtils.copy, not the listed account; a null
        // entry or a null copy stops with the same error.
        Account sourceAccount = accounts.get(position);
        if (sourceAccount == null) {
            showError(getString(R.string.main_activity_025));
            return;
        }
        Account account = JsonUtils.copy(sourceAccount, Account.class);
        if (account == null) {
            showError(getString(R.string.main_activity_025));
            return;
        }

        // Group and account index tell AccountData which stored account the edited copy belongs
        // to.
        AccountData.groupIndex = selectedGroupIndex;
        AccountData.accountIndex = position;
        EditActivity.startForEdit(this, account, RQ_EDIT);
    }

    private void copyAccount(int position) {
        Account sourceAccount = accounts.get(position);
        if (sourceAccount == null) {
            showError(getString(R.string.main_activity_024));
            return;
        }
        Account account = JsonUtils.copy(sourceAccount, Account.class);
        if (account == null) {
            showError(getString(R.string.main_activity_024));
            return;
        }
        //复制为新账户，不保留置顶
        account.setTop(0L);

        // Only the group index is set, since the copy is added as a new account rather than
        // replacing one.
        AccountData.groupIndex = selectedGroupIndex;
        EditActivity.startForAdd(this, account, RQ_EDIT_ADD);
    }

    final void onAccountClick(int position) {
        if (editMode) {
            // Positions beyond the array are ignored, so such a tap has no effect.
            if (checkedItems != null && position < checkedItems.length) {
                checkedItems[position] = !checkedItems[position];
                accountAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Outside edit mode a tap opens the account menu, whose edit action leads to
        // openEditAccount for the same row.
        new AccountMenuDialog(activity, accounts.get(position), () -> openEditAccount(position)).show();
    }

    final boolean onAccountLongClick(int position) {
        if (editMode) {
            onAccountClick(position);
            return true;
        }
        // The order of these labels must match the switch cases below; the first label reads pin
        // or unpin depending on getTop() being above 0.
        String[] items = new String[]{
                getString(accounts.get(position).getTop() > 0 ? R.string.main_activity_017 : R.string.main_activity_018),
                getString(R.string.main_activity_019),
                getString(R.string.main_activity_020),
                getString(R.string.main_activity_021),
                getString(R.string.main_activity_022),
        };
        new ListDialog(activity, items, index -> {
            switch (index) {
                case 0: {
                    setAccountTop(position);
                    break;
                }
                case 1: {
                    enterEditMode(position);
                    break;
                }
                case 2: {
                    confirmDeleteAccount(position);
                    break;
                }
                case 3: {
                    openEditAccount(position);
                    break;
                }
                case 4: {
                    copyAccount(position);
                    break;
                }
            }
        }).show();
        return true;
    }

    /**
     * A null account makes the editor start blank, in the selected group.
     */
    final void openAddAccount() {
        AccountData.groupIndex = selectedGroupIndex;
        EditActivity.startForAdd(this, null, RQ_EDIT_ADD);
    }

    private void onAddAccountClick() {
        // With no groups an account has nowhere to go, so the user is sent to create a group
        // first.
        if (groups.isEmpty()) {
            showTip(getString(R.string.main_activity_001));
            showAddGroupDialog();
            return;
        }
        // While the stored flag reads true (its default), a notice comes first and confirming it
        // opens the editor; otherwise the editor opens directly.
        if (PreferenceUtils.getBoolean(activity, "BAF", true)) {
            String tips = getString(R.string.main_activity_002);
            MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.lib_tips), tips, this::openAddAccount);
            messageDialog.hideCancelButton();
            messageDialog.setConfirmText(getString(R.string.main_activity_003));
            messageDialog.setCancelEnabled(true);
            messageDialog.show();
        } else {
            openAddAccount();
        }
    }

    final void confirmDeleteAccount(int position) {
        // The dialog title is formatted with the account's name; deletion runs only from the
        // confirm callback.
        new MessageDialog(activity, getString(R.string.main_activity_026, accounts.get(position).getName()), getString(R.string.main_activity_027), () -> deleteAccount(position)).show();
    }

    private void deleteAccount(int position) {
        AccountData.groupIndex = selectedGroupIndex;
        AccountData.accountIndex = position;
        if (!AccountData.deleteAccount(activity)) {
            showError(getString(R.string.main_activity_028));
            return;
        }
        reloadData();
    }
    //</editor-fold>
    //endregion

    //region 分组
    //<editor-fold desc="显示">
    final boolean onGroupLongClick(int position) {
        // Returning true even when ignored consumes the long press, so it does not also count as a
        // click.
        if (editMode) {
            return true;
        }
        // Label order must match the cases: 0 reorders, 1 renames, 2 deletes.
        ListDialog listDialog = new ListDialog(activity, new String[]{getString(R.string.main_activity_005), getString(R.string.main_activity_006), getString(R.string.main_activity_007)}, index -> {
            switch (index) {
                case 0: {
                    openGroupOrder();
                    break;
                }
                case 1: {
                    renameGroup(position);
                    break;
                }
                case 2: {
                    confirmDeleteGroup(position);
                    break;
                }
            }
        });
        listDialog.show();

        return true;
    }

    final void openGroupOrder() {
        GroupOrderActivity.start(activity, RQ_GROUP_ORDER);
    }
    //</editor-fold>

    //<editor-fold desc="操作">
    final void showAddGroupDialog() {
        // The hint is formatted with the same 10 used as the input's maximum length.
        inputDialog = new InputDialog(activity, getString(R.string.main_activity_008), content -> addGroup(content));
        inputDialog.setCancelEnabled(false);
        inputDialog.setHint(getString(R.string.main_activity_009, 10));
        inputDialog.setMaxLength(10);
        inputDialog.setSingleLine(true);
        inputDialog.show();
    }

    private void addGroup(String name) {
        // An empty name shows a tip and keeps the dialog open.
        if (TextUtils.isEmpty(name)) {
            showTip(getString(R.string.main_activity_010));
            return;
        }

        // A new group starts with an empty account list.
        if (!AccountData.addGroup(activity, new Group(name, new ArrayList<>()))) {
            showError(getString(R.string.main_activity_011));
            return;
        }
        inputDialog.close();
        reloadData();
    }

    final void renameGroup(int position) {
        inputDialog = new InputDialog(activity, getString(R.string.main_activity_012), content -> saveGroupName(position, content));
        inputDialog.setText(groups.get(position).getName());
        inputDialog.setCancelEnabled(false);
        inputDialog.setHint(getString(R.string.main_activity_009, 10));
        inputDialog.setMaxLength(10);
        inputDialog.setSingleLine(true);
        inputDialog.show();
    }

    private void saveGroupName(int groupIndex, String name) {
        if (TextUtils.isEmpty(name)) {
            showTip(getString(R.string.main_activity_010));
            return;
        }

        // The rename target is the long-pressed position, which may differ from the selected
        // group.
        AccountData.groupIndex = groupIndex;
        if (!AccountData.renameGroup(activity, name)) {
            showError(getString(R.string.main_activity_013));
            return;
        }
        inputDialog.close();
        reloadData();
    }

    final void confirmDeleteGroup(int position) {
        new MessageDialog(activity, getString(R.string.main_activity_014) + groups.get(position).getName(), getString(R.string.main_activity_015), () -> deleteGroup(position)).show();
    }

    final void deleteGroup(int groupIndex) {
        // Any group index can be deleted, selected or not.
        AccountData.groupIndex = groupIndex;
        if (!AccountData.deleteGroup(activity)) {
            showError(getString(R.string.main_activity_016));
            return;
        }
        // Back to the first group, since the old index may now point at a different group or past
        // the end; reloadData's bounds check covers the case of no groups left.
        selectedGroupIndex = 0;
        reloadData();
    }
    //</editor-fold>
    //endregion

    //region 工具
    private void updateEmptyView() {
        // The side bar is shown only when there are accounts to jump through.
        if (accounts.isEmpty()) {
            sideBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both lists in place. If selectedGroupIndex is not below groups.size(), for example
     * 0 with no groups, accounts stays empty and the empty view shows.
     */
    private void reloadData() {
        groups.clear();
        UiUtils.copyAll(groups, AccountData.groupRepository.getGroupList());
        groupAdapter.notifyDataSetChanged();
        accounts.clear();
        if (selectedGroupIndex < groups.size()) {
            UiUtils.copyAll(accounts, groups.get(selectedGroupIndex).getAccountList());
        }
        accountAdapter.notifyDataSetChanged();
        if (editMode) {
            // Rebuilt only in edit mode, sized to the reloaded accounts.
            checkedItems = new boolean[accounts.size()];
        }
        updateEmptyView();
    }

    private void restoreScroll() {
        // Delayed by 300 ms so the lists are laid out before the group list scrolls to the
        // selected group and the account list to its top.
        accountListView.postDelayed(() -> {
            groupListView.setSelection(selectedGroupIndex);
            accountListView.setSelection(0);
        }, 300L);
    }
    //endregion

    //<editor-fold desc="重写">
    public static void launch(Activity act) {
        // Starts this screen from another activity.
        act.startActivity(IntentUtils.createIntent(act, MainActivity.class));
    }

    @Override
    protected void onAddClick() {
        super.onAddClick();
        // The add icon (first slot) lands here: the add-account flow starts, including the no-group check.
        onAddAccountClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RQ_EDIT_ADD:
            case RQ_EDIT:
            case RQ_SEARCH:
            case RQ_MOVE_TO_GROUP: {
                if (resultCode == RESULT_OK) {
                    exitEditMode();
                    reloadData();
                }
                break;
            }
            case RQ_GROUP_ORDER: {
                if (resultCode == RESULT_OK) {
                    // Reordering can move groups, so the selection goes back to the first group
                    // instead of keeping an index that may now mean another group.
                    selectedGroupIndex = 0;
                    reloadData();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, then gives ActivityHelper.handleBack the chance to consume
        // it, and only then closes the screen.
        if (editMode) {
            exitEditMode();
            return;
        }
        if (ActivityHelper.handleBack(activity)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the loaded data and clears the cache, so nothing stays in memory after this
        // screen goes away.
        super.onDestroy();
        AccountData.release();
        CacheUtils.clear();
        isUnlocked = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both the local and the AccountData group index go back to 0 before the reload.
        selectedGroupIndex = 0;
        AccountData.groupIndex = 0;
        reloadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the helper that was handed to AdUtils.loadReward.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reward view is loaded again on every resume.
        AdUtils.loadReward(activity, permissionHelper, rewardImage);
    }

    @Override
    protected void openSearch() {
        super.openSearch();
        SearchAccountActivity.start(activity, RQ_SEARCH);
    }

    @Override
    protected void openMore() {
        super.openMore();
        MoreActivity.start(activity);
    }

    @Override
    protected void onMoveClick() {
        super.onMoveClick();
        moveSelected();
    }

    @Override
    protected void onDeleteClick() {
        super.onDeleteClick();
        confirmDeleteSelected();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        exitEditMode();
    }

    @Override
    public void clearCache() {
        ActivityHelper.clearCache(activity);
    }
    //</editor-fold>

    //region 适配器
    private class GroupAdapter extends BaseListAdapter<Group> {

        public GroupAdapter(List<Group> groups) {
            super(groups, R.layout.main_activity_item_group);
        }

        @Override
        protected void bindView(ViewHolder holder, Group group, int position) {
            TextView tvItem = (TextView) holder.getView(R.id.mTvItem);
            tvItem.setText(group.getName());
            if (position == selectedGroupIndex) {
                tvItem.getPaint().setFakeBoldText(true);
                tvItem.setTextColor(ContextCompat.getColor(activity, R.color.lib_color_theme));
            } else {
                tvItem.getPaint().setFakeBoldText(false);
                tvItem.setTextColor(ContextCompat.getColor(activity, R.color.lib_color_black_1));
            }
            holder.setVisible(R.id.mDivider, position < getCount() - 1);
        }
    }

    private class AccountAdapter extends BaseListAdapter<Account> {

        /**
         * Colours are looked up once per adapter instead of on every bind.
         */
        private int textColor = ContextCompat.getColor(activity, R.color.lib_color_black_1);
        private int subTextColor = ContextCompat.getColor(activity, R.color.lib_color_black_2);

        public AccountAdapter(List<Account> accounts) {
            super(accounts, R.layout.main_activity_item_account);
        }

        @Override
        protected void bindView(ViewHolder holder, Account account, int position) {
            TextView tvName = (TextView) holder.getView(R.id.mTvName);
            TextView tvAccount = (TextView) holder.getView(R.id.mTvAccount);
            ImageView ivChecked = (ImageView) holder.getView(R.id.mIvChecked);
            tvName.setText(account.getName());
            tvAccount.setText(account.getAccount());
            holder.setVisible(R.id.mIvTop, account.getTop() > 0);

            // In edit mode an unchecked row dims both texts to subTextColor, while checked rows
            // and rows outside edit mode use textColor. The name colour is set in every branch
            // because rows are reused.
            int color = textColor;
            if (editMode) {
                ivChecked.setVisibility(View.VISIBLE);
                if (checkedItems == null || position >= checkedItems.length || !checkedItems[position]) {
                    ivChecked.setImageResource(R.drawable.dra_pic_ic_checked_no);
                    color = subTextColor;
                    tvName.setTextColor(color);
                } else {
                    ivChecked.setImageResource(R.drawable.dra_pic_ic_checked);
                    tvName.setTextColor(color);
                }
            } else {
                ivChecked.setVisibility(View.GONE);
                tvName.setTextColor(color);
            }
            // Set after the branch so the account line always takes the same colour chosen for the
            // name.
            tvAccount.setTextColor(color);
        }
    }
    //endregion
}
