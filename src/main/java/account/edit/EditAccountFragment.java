/*
 * Edits one account on a page whose body is a vertical list of row holders. Row 0 holds the
 * account name, the last row is a read-only tag row, and every row between them maps to one
 * account item. The constructor makes two JSON round-trip copies of the given account: one is kept
 * as the baseline and the other is edited. registerPage binds the views, builds the rows and
 * creates mDragHelper, which addItemView needs, so it must run first. On close or save,
 * syncFieldsToAccount pulls trimmed row text back into mAccount; closing compares JSON against the
 * baseline, and saving writes the whole sorted account list through the store.
 */
package account.edit;

import account.dialog.ConfirmDialog;
import account.dialog.ConfirmDialog2;
import account.storage.AccountTagStore;
import account.storage.CancelAction;
import account.storage.StoreMode;
import account.storage.SuccessResult;

import app.account.callback.BasePage;
import app.account.util.AccountListComparator;
import app.account.util.AppUtils;
import app.account.util.MoshiHolder;
import app.codec.Base64XorCodec;
import kotlin.collections.CollectionsKt;
import app.dialog.DialogAnimator;
import app.password.DynamicPasswordPage;
import app.registry.AppComponents;
import kotlin.text.StringsKt;
import app.ui.reorder.DragTouchListener;
import app.ui.reorder.ReorderDragHelper;
import app.util.ArgChecks;
import app.camera.DispatchTask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mmkv.MMKV;
import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.lib.color_view.ColorEditText;
import com.melleno.account.lib.color_view.ColorTextView;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.TitleBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 编辑账号 Fragment
 *
 * - 展示账号名、所有账号项，以及末尾的一个只读项
 * - 点击底部按钮时，会保存所有有内容的项（账号名为必填）
 * - 点击“取消”时，若有修改则提示用户确认
 */
public final class EditAccountFragment extends BasePage {

    public TitleBar mTitleBar;

    public LayoutInflater mLayoutInflater;

    public View mLayoutRoot;

    public BigButton mBigButton;

    public ScrollView mScrollView;

    public LinearLayout mLayoutBody;

    public ColorTextView mTvDynamicPassword;

    /**
     * Tapping this inserts a new blank row just before the tag row; see onClick.
     */
    public View mTvAddNewItem;

    /** 所有编辑项，含账号名项和末尾项 */
    public final ArrayList<AccountPageItemHolder> mItemViewList = new ArrayList<>();

    /** The row list under the name the row helpers (AddRowAction, TagTextAppender, ...) use. */
    public final ArrayList<AccountPageItemHolder> itemViews = mItemViewList;

    /** 当前编辑中的数据副本，随时可被视图内容同步 */
    public final Account mAccount;

    /** 进入页面时的原始数据，用于判断是否有变化 */
    public final Account mOriginalAccount;

    /** mAccount under the name PageActionFunction, PageUpdateFunction and ClickActionListener use. */
    public final Account editingAccount;

    /** true=新增账号，false=编辑已有账号 */
    public final boolean mIsAddMode;

    /**
     * Created in registerPage before any row is added, because addItemView passes it to each row's
     * sort-icon touch listener.
     */
    public ReorderDragHelper mDragHelper;

    /**
     * Neither field keeps the passed object itself; each holds a copy parsed back from its JSON.
     * If either serializing or parsing fails, the field falls back to a fresh Account and is never
     * null.
     */
    public EditAccountFragment(Account account, boolean isAddMode) {
        mIsAddMode = isAddMode;

        // 深拷贝原始账号，用于后续变更检测
        String originalJson;
        try {
            originalJson = MoshiHolder.MOSHI.adapter(Account.class, Collections.emptySet(), null).toJson(account);
        } catch (Exception e) {
            e.printStackTrace();
            originalJson = "";
        }
        Account originalAccount;
        try {
            originalAccount = (Account) MoshiHolder.MOSHI.adapter(Account.class, Collections.emptySet(), null)
                    .fromJson(originalJson);
        } catch (Exception e) {
            e.printStackTrace();
            originalAccount = null;
        }
        mOriginalAccount = originalAccount != null ? originalAccount : new Account();

        // 深拷贝一份作为可编辑状态
        String editingJson = "";
        try {
            editingJson = MoshiHolder.MOSHI.adapter(Account.class, Collections.emptySet(), null).toJson(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Account editingAccount = null;
        try {
            editingAccount = (Account) MoshiHolder.MOSHI.adapter(Account.class, Collections.emptySet(), null)
                    .fromJson(editingJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAccount = editingAccount != null ? editingAccount : new Account();
        this.editingAccount = mAccount;

        // 同步 uuid，确保保存时能定位到正确记录
        mOriginalAccount.uuid = account.uuid;
        mAccount.uuid = account.uuid;
    }

    @Override
    public final void registerPage() {
        super.registerPage();

        mLayoutRoot = findRequiredViewById(R.id.mLayoutRoot);
        mTitleBar = (TitleBar) findRequiredViewById(R.id.mTitleBar);
        mBigButton = (BigButton) findRequiredViewById(R.id.mBigButton);
        mScrollView = (ScrollView) findRequiredViewById(R.id.mScrollView);
        mLayoutBody = (LinearLayout) findRequiredViewById(R.id.mLayoutBody);
        mTvDynamicPassword = (ColorTextView) findRequiredViewById(R.id.mTvDynamicPassword);
        mTvAddNewItem = findRequiredViewById(R.id.mTvAddNewItem);
        // Both views are routed to this page's onClick.
        setOnClickListeners(mTvDynamicPassword, mTvAddNewItem);

        mBigButton.setClickAction(new PageActionFunction(this, 4));

        AppUtils.attachGestureListener(mScrollView);

        mLayoutInflater = LayoutInflater.from(getActivity());

        mTitleBar.setTitle(getDecodedString(mIsAddMode ?
                R.string.edit_account_page_001 : R.string.edit_account_page_009));
        mTitleBar.setBackButtonCallback(new PageActionFunction(this, 1));
        mTitleBar.showRightButton(getDecodedString(R.string.edit_account_page_020), new PageActionFunction(this, 2));

        // Drag-and-drop reorder helper
        mDragHelper = new ReorderDragHelper(getLayoutBody());
        mDragHelper.canDrag = new PageUpdateFunction(this, 2);
        mDragHelper.onOrderChanged = new MultiActionFunction(0, this);

        // 账号名项（第一项）
        addItemView(new AccountPageItemHolder(
                mLayoutInflater, getLayoutBody(), mItemViewList.size(),
                getDecodedString(R.string.edit_account_page_000), mAccount.name,
                false, false
        ), mItemViewList.size());

        // 已有账号项
        for (AccountItem item : mAccount.accountItemList) {
            // Each row's index argument is the list size at that moment, so the item rows follow
            // the name row in their stored order.
            addItemView(new AccountPageItemHolder(
                    mLayoutInflater, getLayoutBody(), mItemViewList.size(),
                    item.itemName, item.itemValue, 96
            ), mItemViewList.size());
        }

        // 末尾项：只读，点击时由 ClickActionListener 处理
        AccountPageItemHolder m_ItemView = new AccountPageItemHolder(
                mLayoutInflater, getLayoutBody(), mItemViewList.size(), getDecodedString(R.string.edit_account_page_003), null,
                16
        );
        // The tag row is added last and must stay last: syncFieldsToAccount skips the final row,
        // updateTagText writes into it, and new rows are inserted at its index.
        addItemView(m_ItemView, mItemViewList.size());
        ClickActionListener listener = new ClickActionListener(0, this);
        ColorEditText contentEdit = m_ItemView.contentEdit;
        // Turning off focus, cursor, long-click and input (input type 0) makes the field
        // display-only. Taps are handled by the listener on the content area instead.
        contentEdit.setFocusable(false);
        contentEdit.setFocusableInTouchMode(false);
        contentEdit.setCursorVisible(false);
        contentEdit.setLongClickable(false);
        contentEdit.setInputType(0);
        contentEdit.setHintText(contentEdit.getContext().getString(R.string.edit_account_page_004));
        m_ItemView.contentArea.setOnClickListener(listener);

        // Runs only after every row exists, since updateTagText writes into whichever holder is
        // currently last.
        updateTagText();
        updatePasswordHint();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_account_page;
    }

    @Override
    public final int getBackgroundColor() {
        return com.melleno.account.R.color.big_button_bg;
    }

    @Override
    public final void onPageShow(boolean isFront) {
        visible = true;
        if (isFront) {
            // Reads a flag that defaults to "TRUE". showSaveTipDialog writes "FALSE" under the
            // same key, so the tip appears only until it has been shown once.
            String value = MMKV.defaultMMKV()
                    .decodeString(Base64XorCodec.decodeString(""), "TRUE");
            // A null result counts as "TRUE", the same as a missing entry.
            if ("TRUE".equals(value == null ? "TRUE" : value)) {
                showSaveTipDialog();
            }
        }
    }

    public final void showCancelDialog() {
        // The dialog cannot be dismissed without a choice. Its confirm button, shown in red, runs
        // PageActionFunction with code 3.
        ConfirmDialog m_Dialog = new ConfirmDialog(this);
        m_Dialog.titleText = getDecodedString(R.string.edit_account_page_019);
        m_Dialog.sureText = getDecodedString(R.string.dialog_008);
        m_Dialog.action = new PageActionFunction(this, 3);
        m_Dialog.sureRed = true;
        m_Dialog.cancelable = false;
        DialogAnimator.showDefault(m_Dialog);
    }

    public final void showSaveTipDialog() {
        // The flag is written before the dialog is shown, so the tip will not come back even if
        // the page is left while it is open.
        MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), "FALSE");

        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.title = getDecodedString(R.string.edit_account_page_010);
        dialog.subTitle = getDecodedString(R.string.edit_account_page_011);
        dialog.sureText = getDecodedString(R.string.dialog_004);
        // A single-button notice that cannot be cancelled.
        dialog.hideCancel = true;
        dialog.cancelable = false;
        DialogAnimator.showDefault(dialog);
    }

    @Override
    public final void closePage() {
        // 隐藏输入法
        InputMethodManager imm = null;
        Object systemService = mLayoutRoot.getContext().getSystemService("input_method");
        // The instanceof test also rejects a null service, so imm stays null and the keyboard call
        // is skipped.
        if (systemService instanceof InputMethodManager) {
            imm = (InputMethodManager) systemService;
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(mLayoutRoot.getWindowToken(), 0);
        }

        // hasChanges calls syncFieldsToAccount first, so closing also copies the current field
        // text into mAccount.
        if (hasChanges()) {
            showCancelDialog();
        } else {
            finishPage();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.equals(mTvDynamicPassword)) { // 进入动态密码设置页面
            DynamicPassword dynamicPassword = mAccount.dynamicPassword;

            // When no dynamic password exists, the page gets a fresh object, and mAccount is not
            // assigned here. The PageUpdateFunction with code 0 is the callback handed to that
            // page.
            if (dynamicPassword == null) {
                dynamicPassword = new DynamicPassword();
            }
            BasePage.startPage(this, new DynamicPasswordPage(dynamicPassword, new PageUpdateFunction(this, 0)));
        } else if (view.equals(mTvAddNewItem)) {
            // size - 1 is the tag row's index, so the new row goes just before it. Example: with
            // the name row, two items and the tag row (size 4), the new row lands at index 3 and
            // the tag row moves to 4.
            final int newIdx = mItemViewList.size() - 1;

            final AccountPageItemHolder holder = new AccountPageItemHolder(
                    mLayoutInflater, getLayoutBody(), newIdx,
                    null, null, 120
            );
            addItemView(holder, newIdx);

            // 添加账号项后, 滚动到最下面
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else if (view.equals(mBigButton)) {
            // Syncing first means the name check and the saved record both use what is currently
            // typed.
            syncFieldsToAccount();

            // The name is trimmed during sync, so a name made only of spaces also fails this
            // check.
            if (mAccount.name.length() == 0) {
                View view1 = ((AccountPageItemHolder) CollectionsKt.first(mItemViewList)).contentEdit;
                // 账号名为空时，提示用户
                view1.requestFocus();
                view1.post(new DispatchTask(3, view1));
                ArgChecks.showToast(this, getDecodedString(R.string.edit_account_page_018));
                return;
            }

            // The edit time is set only once the name check has passed.
            mAccount.lastEditTime = System.currentTimeMillis();

            if (mIsAddMode) {
                AccountTagStore store = AppComponents.instance.getUnconfinedDispatcher();
                List<Account> accountList = store.getAccountList();
                // The edited copy is appended and then the whole list is re-sorted with
                // AccountListComparator(0) before being saved.
                accountList.add(mAccount);
                CollectionsKt.sortWith(accountList, new AccountListComparator(0));
                store.saveAccountList(accountList, StoreMode.ADD);

                SuccessResult action = new SuccessResult();
                AppComponents.instance.getPageRegistry().addCallback(action, this);
            } else {
                AccountTagStore store = AppComponents.instance.getUnconfinedDispatcher();
                List<Account> accountList = store.getAccountList();
                // 按 uuid 找到原记录并替换
                int index = -1;
                for (int i = 0, size = accountList.size(); i < size; i++) {
                    // Objects.equals also matches two null uuids.
                    if (Objects.equals(accountList.get(i).uuid, mAccount.uuid)) {
                        index = i;
                        break;
                    }
                }
                // If no stored account has this uuid, the list is saved unchanged apart from
                // sorting.
                if (index != -1) {
                    accountList.set(index, mAccount);
                }
                CollectionsKt.sortWith(accountList, new AccountListComparator(0));
                store.saveAccountList(accountList, StoreMode.UPDATE);

                CancelAction action = new CancelAction();
                AppComponents.instance.getPageRegistry().addCallback(action, this);
            }

            // Reached after either branch. A blank name returns earlier, so the page stays open.
            finishPage();
        }
    }

    // ==================== 内部列表操作 ====================

    public final void addItemView(AccountPageItemHolder itemView, int position) {
        // The list position and the index passed to the holder's constructor are separate values;
        // callers keep them equal.
        mItemViewList.add(position, itemView);

        // The menu listener receives the holder itself, so it acts on that row and not on a fixed
        // index.
        itemView.menuIcon.setOnClickListener(new PageClickListener(this, 0, itemView));

        View mSortIcon = itemView.sortIcon;
        mSortIcon.setOnTouchListener(new DragTouchListener(mDragHelper, mSortIcon));
    }

    /** A view of this page's layout that must be there. */
    public final View findRequiredViewById(int viewId) {
        View view = findViewById2(viewId);
        // Kotlin's checkNotNull throws a NullPointerException when the view is missing from the
        // layout.
        Intrinsics.checkNotNull(view);
        return view;
    }

    /** A decoded string of this page (PageClickListener's menu labels). */
    public final String getString(int resId) {
        return getDecodedString(resId);
    }

    public final LinearLayout getLayoutBody() {
        return mLayoutBody;
    }

    // ==================== 工具方法 ====================

    /** 比较编辑后的内容与原始数据是否存在差异 */
    public final boolean hasChanges() {
        // Syncing here means the comparison sees the current field text. It also replaces
        // mAccount's name, items and dynamic password as a side effect.
        syncFieldsToAccount();

        // 序列化当前编辑状态与原始状态进行比较
        String editJson;
        try {
            editJson = MoshiHolder.MOSHI.adapter(Account.class, Collections.emptySet(), null).toJson(mAccount);
        } catch (Exception e) {
            e.printStackTrace();
            editJson = "";
        }

        String originJson;
        try {
            originJson = MoshiHolder.MOSHI.adapter(Account.class, Collections.emptySet(), null).toJson(mOriginalAccount);
        } catch (Exception e) {
            e.printStackTrace();
            originJson = "";
        }
        // Both sides come from the same adapter, so equal content gives equal strings. Example: an
        // original value "abc" edited to "abc " is trimmed back to "abc" and counts as no change.
        // If both serializations fail, both strings are empty and no change is reported.
        return !editJson.equals(originJson);
    }

    /**
     * 将输入框当前内容写入 mAccount
     * 第0项始终为账号名
     * 中间项（start=1 到 size-2）写入账号项列表，空白项被跳过
     */
    public final void syncFieldsToAccount() {
        // Row 0's content field always supplies the name; its title field is never read.
        mAccount.name = StringsKt.trim(String.valueOf(
                ((AccountPageItemHolder) CollectionsKt.first(mItemViewList)).contentEdit.getText())).toString();

        List<AccountItem> accountItemList = new ArrayList<>();
        // The bounds skip row 0 and the last row. Example: with size 5, only rows 1 to 3 are read.
        for (int i = 1, size = mItemViewList.size() - 1; i < size; i++) {
            String key = StringsKt.trim(String.valueOf(mItemViewList.get(i).titleEdit.getText())).toString();
            String value = StringsKt.trim(String.valueOf(mItemViewList.get(i).contentEdit.getText())).toString();
            // A row is kept if either its title or its value is non-blank. A row blank on both
            // sides is dropped, and the new list replaces the old one entirely.
            if (key.length() > 0 || value.length() > 0) {
                accountItemList.add(new AccountItem(key, value));
            }
        }
        mAccount.accountItemList = accountItemList;

        DynamicPassword dynamicPassword = mAccount.dynamicPassword;
        // A dynamic password whose secret is empty is removed from the account rather than saved.
        if (dynamicPassword != null && dynamicPassword.secret.length() == 0) {
            mAccount.dynamicPassword = null;
        }
    }

    /** Shows the tag list again (the name PageActionFunction and PageUpdateFunction use). */
    public final void refreshDisplayText() {
        updateTagText();
    }

    /** 将 tagList 用分隔符拼接后显示在末尾项中 */
    public final void updateTagText() {
        // A limit of -1 means no tags are cut off, so the "..." truncation text is never added.
        // Each tag is turned into text by TagNameFunction.INSTANCE.
        String separator = getDecodedString(R.string.symbol_002);
        ((AccountPageItemHolder) CollectionsKt.last(mItemViewList)).contentEdit
                .setText(CollectionsKt.joinToString(mAccount.tagList, separator, "", "", -1, "...", TagNameFunction.INSTANCE));
    }

    /** 根据动态密码是否已设置更新提示文字 */
    public final void updatePasswordHint() {
        DynamicPassword dynamicPassword = mAccount.dynamicPassword;
        // Without a dynamic password the label keeps whatever text it already has.
        if (dynamicPassword == null) {
            return;
        }

        // The label text depends only on whether the secret is empty.
        if (dynamicPassword.secret.length() > 0) {
            mTvDynamicPassword.setText(getDecodedString(R.string.dynamic_password_page_002));
        } else {
            mTvDynamicPassword.setText(getDecodedString(R.string.dynamic_password_page_001));
        }
    }
}
