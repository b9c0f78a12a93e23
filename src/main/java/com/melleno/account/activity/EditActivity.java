/*
 * Edits one account as a vertical list of key/value rows and saves it through AccountData. Rows 0
 * and 1 have disabled keys and hold the account name and account; rows from index 2 on become the
 * item list. itemViews, keyEdits, valueEdits and clearViews are parallel lists that addItemRow and
 * removeOrClearItem keep at the same length and index. initView fills the rows and snapshots them
 * in originalData, so leaving asks for confirmation only when something has changed. Saving
 * validates the rows, then adds or updates depending on editMode.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Item;

import java.util.ArrayList;
import java.util.List;

import lib.core.app.data.AccountData;
import lib.shared.account.dialog.RandomPasswordDialog;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.ui.dialog.MessageDialog;
import lib.shared.common.inject.ViewInject;
import lib.core.ui.util.UiUtils;

public class EditActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.mScrollView)
    ScrollView scrollView;

    @ViewInject(R.id.mLayoutContent)
    private LinearLayout layoutContent;

    @ViewInject(R.id.mTvCreateRandomPassword)
    private View createPasswordView;

    @ViewInject(R.id.mTvUpdateOrder)
    private View updateOrderView;

    @ViewInject(R.id.mTvAddItem)
    private View addItemView;

    /**
     * Index order matches screen order, which saveAccount and onActivityResult rely on when they
     * map rows to name, account and items.
     */
    List<View> itemViews = new ArrayList<>();

    List<EditText> keyEdits = new ArrayList<>();

    List<EditText> valueEdits = new ArrayList<>();

    /**
     * 1 for adding and 2 for editing, as set by startForAdd and startForEdit; a missing extra
     * reads as 1.
     */
    private int editMode;

    /**
     * Serialized rows captured right after fillFields; confirmExit compares the current rows
     * against it.
     */
    private String originalData;

    /**
     * Top value of the account being edited, or 0 for a new account. No row shows it, and it is
     * copied into the saved account unchanged.
     */
    private long top;

    private List<View> clearViews = new ArrayList<>();

    /**
     * Allows a new row only while fewer than 32 rows exist and the last row has text in its key or
     * value after trimming. A last row with a blank key and a blank value gives a tip instead, so
     * blank rows cannot pile up. With no rows at all, a row is added directly.
     */
    private void checkCanAddItem() {

        if (itemViews.size() < 32) {

            int index = itemViews.size() - 1;

            if (index < 0) {

                addItemRow(false, true);

            } else {

                boolean keyEmpty = TextUtils.isEmpty(keyEdits.get(index).getText().toString().trim());
                boolean valueEmpty = TextUtils.isEmpty(valueEdits.get(index).getText().toString().trim());

                if (!(keyEmpty && valueEmpty)) {

                    addItemRow(false, true);

                } else {

                    showTip(getString(R.string.edit_activity_014));
                }
            }

        } else {

            showTip(getString(R.string.edit_activity_013, 30));
        }
    }

    /**
     * Finishes at once when the current rows serialize to the same text as originalData. Any
     * difference, including added whitespace, opens a dialog whose text depends on editMode and
     * whose answer goes to ExitConfirmListener.
     */
    private void confirmExit() {

        if (UiUtils.isSameText(originalData, serializeItems())) {

            finish();

        } else {

            String message = getString(editMode == 1
                    ? R.string.edit_activity_019 : R.string.edit_activity_020);

            MessageDialog dialog = new MessageDialog(activity, getString(R.string.lib_tips), message,
                    new ExitConfirmListener(this));

            dialog.show();
        }
    }

    /**
     * Uses the untrimmed text of every row, including the two fixed ones, so the snapshot reflects
     * exactly what is typed.
     */
    private String serializeItems() {

        List<Item> items = new ArrayList<>();

        int size = keyEdits.size();

        for (int i = 0; i < size; i++) {

            items.add(new Item(keyEdits.get(i).getText().toString(), valueEdits.get(i).getText().toString()));
        }

        return JsonUtils.toJson(items);
    }

    /**
     * Trims all text, then validates in row order and stops at the first problem, scrolling to
     * that field. The name and account values must be non-blank, and each extra row must have both
     * a key and a value or neither; rows with neither are dropped. For example, rows (name Mail),
     * (account me), (pin, 1234) and (blank, blank) save as one item, pin/1234.
     */
    private void saveAccount() {

        Account account = new Account();
        List<Item> items = new ArrayList<>();

        int size = itemViews.size();

        for (int i = 0; i < size; i++) {

            String key = keyEdits.get(i).getText().toString().trim();
            String val = valueEdits.get(i).getText().toString().trim();

            if (i == 0) {

                if (TextUtils.isEmpty(val)) {

                    showEmptyFieldError(valueEdits.get(i));
                    return;

                } else {

                    account.setName(val);
                }

            } else if (i == 1) {

                if (TextUtils.isEmpty(val)) {

                    showEmptyFieldError(valueEdits.get(i));
                    return;

                } else {

                    account.setAccount(val);
                }

            } else {

                if (TextUtils.isEmpty(key) && TextUtils.isEmpty(val)) {

                    // rows with both fields empty are skipped

                } else {

                    if (TextUtils.isEmpty(key)) {

                        showEmptyFieldError(keyEdits.get(i));
                        return;

                    } else if (TextUtils.isEmpty(val)) {

                        showEmptyFieldError(valueEdits.get(i));
                        return;

                    } else {

                        items.add(new Item(key, val));
                    }
                }
            }
        }

        account.setItemList(items);

        account.setTop(top);

        // Only a true result from AccountData closes the page with RESULT_OK. A false result keeps
        // the user's input on screen and shows an error.
        if (editMode == 1 ? AccountData.addAccount(activity, account) : AccountData.updateAccount(activity, account)) {

            setResult(RESULT_OK);
            finish();

        } else {

            showError(getString(R.string.edit_activity_017));
        }
    }

    private void showRandomPasswordDialog() {

        RandomPasswordDialog dialog = new RandomPasswordDialog(activity, new RandomPasswordListener(this));

        dialog.show();
    }

    /**
     * Reordering needs at least two extra rows, that is, four rows in total. Unlike saveAccount,
     * this method neither validates nor skips rows, so blank rows are passed along and the item
     * count equals the row count minus two. onActivityResult checks that count when the result
     * returns under request code 3.
     */
    private void openEditOrder() {

        if (itemViews.size() < 4) {

            showTip(getString(R.string.edit_activity_012));

        } else {

            Account account = new Account();
            List<Item> items = new ArrayList<>();

            int size = itemViews.size();

            for (int i = 0; i < size; i++) {

                String key = keyEdits.get(i).getText().toString().trim();
                String val = valueEdits.get(i).getText().toString().trim();

                if (i == 0) {

                    account.setName(val);

                } else if (i == 1) {

                    account.setAccount(val);

                } else {

                    items.add(new Item(key, val));
                }
            }

            account.setItemList(items);

            EditOrderActivity.start(activity, account, 3);
        }
    }

    /**
     * Both start methods pass the account as a Parcelable and differ only in EDIT_MODE. The caller
     * gets the result under its own requestCode.
     */
    public static void startForAdd(Activity previous, Account account, int requestCode) {

        Intent intent = IntentUtils.createIntent(previous, EditActivity.class);

        Bundle bundle = new Bundle();

        bundle.putInt("EDIT_MODE", 1);
        bundle.putParcelable("ACCOUNT", account);

        intent.putExtras(bundle);

        previous.startActivityForResult(intent, requestCode);
    }

    public static void startForEdit(Activity previous, Account account, int requestCode) {

        Intent intent = IntentUtils.createIntent(previous, EditActivity.class);

        Bundle bundle = new Bundle();

        bundle.putInt("EDIT_MODE", 2);
        bundle.putParcelable("ACCOUNT", account);

        intent.putExtras(bundle);

        previous.startActivityForResult(intent, requestCode);
    }

    /**
     * The scroll is posted so it runs later on the UI thread, after pending work; the tip shows
     * immediately.
     */
    private void showEmptyFieldError(final EditText editText) {

        scrollView.post(new ScrollToEditRunnable(this, editText));

        showTip(getString(R.string.edit_activity_018));
    }

    /**
     * Always creates the two fixed rows first and locks their keys. With no account in add mode,
     * it adds a third row with a preset key label, and defaultAccount and defaultPassword, when
     * non-empty, prefill the values of rows 1 and 2. With no account in edit mode, only the two
     * fixed rows appear. With an account, name and account fill the fixed rows and each item gets
     * its own row in list order.
     */
    private void fillFields(Account account) {

        // item 1
        addItemRow(true, false);

        // item 2
        addItemRow(false, false);

        keyEdits.get(0).setEnabled(false);
        keyEdits.get(0).setText(getString(R.string.edit_activity_009));

        keyEdits.get(1).setEnabled(false);
        keyEdits.get(1).setText(getString(R.string.edit_activity_010));

        // 帐号为空, 说明是新建
        if (account == null) {

            if (editMode == 1) {

                addItemRow(false, false);

                keyEdits.get(2).setText(getString(R.string.edit_activity_011));

                String defaultV1 = AccountData.current.getDefaultAccount();
                String defaultV2 = AccountData.current.getDefaultPassword();

                if (!TextUtils.isEmpty(defaultV1)) {

                    valueEdits.get(1).setText(defaultV1);
                }

                if (!TextUtils.isEmpty(defaultV2)) {

                    valueEdits.get(2).setText(defaultV2);
                }

                scrollView.postDelayed(new NewAccountFocusRunnable(this), 300);
            }

        } else {

            // item 1
            valueEdits.get(0).setText(account.getName());

            // item 2
            valueEdits.get(1).setText(account.getAccount());

            top = account.getTop();

            List<Item> items = account.getItemList();

            if (items != null) {

                for (Item item : items) {

                    addItemRow(false, false);

                    // The row just added is the last entry of each list, so it is addressed by
                    // size minus one.
                    keyEdits.get(keyEdits.size() - 1).setText(item.getKey());
                    valueEdits.get(valueEdits.size() - 1).setText(item.getVal());
                }
            }
        }
    }

    /**
     * Every row after the first gets match-parent width and a top margin of -1 pixel, so it
     * overlaps the previous row by one pixel. The row is added to the layout and to all four lists
     * together, and doScroll posts a scroll to the bottom afterwards.
     */
    private void addItemRow(boolean isFirst, boolean doScroll) {

        View itemView = getLayoutInflater().inflate(R.layout.edit_activity_item, null);

        if (!isFirst) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.setMargins(0, -1, 0, 0);

            itemView.setLayoutParams(lp);
        }

        layoutContent.addView(itemView);

        View clearView = itemView.findViewById(R.id.mIvClear);

        clearView.setOnClickListener(this);

        itemViews.add(itemView);
        clearViews.add(clearView);

        keyEdits.add((EditText) itemView.findViewById(R.id.mEdtKey));
        valueEdits.add((EditText) itemView.findViewById(R.id.mEdtValue));

        if (doScroll) {

            scrollView.post(new ScrollToBottomRunnable(this));
        }
    }

    /**
     * Each tap on a clear icon does one step. A non-empty value is cleared first. For rows 0 and
     * 1, an empty value only gives a tip. For later rows, an empty value leads to clearing the
     * key, and a tap with both fields empty removes the row from the layout and all four lists.
     * For example, a row with key pin and value 1234 needs three taps to disappear.
     */
    private void removeOrClearItem(View v) {

        if (v == null) {

            return;
        }

        /**
         * 除了第三项以上的项目可以删除之外，
         * 其他项目只可以清空其中的内容
         *
         */
        int pos = clearViews.indexOf(v);

        EditText keyEdit = keyEdits.get(pos);
        EditText valueEdit = valueEdits.get(pos);

        if (!TextUtils.isEmpty(valueEdit.getText().toString())) {

            valueEdit.setText("");
            UiUtils.focusEditText(valueEdit);

        } else {

            if (pos == 0) {

                UiUtils.focusEditText(valueEdit);
                showTip(getString(R.string.edit_activity_015));

            } else if (pos == 1) {

                UiUtils.focusEditText(valueEdit);
                showTip(getString(R.string.edit_activity_016));

            } else {

                if (!TextUtils.isEmpty(keyEdit.getText().toString())) {

                    keyEdit.setText("");
                    UiUtils.focusEditText(keyEdit);

                } else {

                    layoutContent.removeView(itemViews.get(pos));

                    keyEdits.remove(pos);
                    valueEdits.remove(pos);
                    clearViews.remove(pos);
                    itemViews.remove(pos);

                    // Only rows from index 2 on can be removed, so at least two rows remain and
                    // this lookup always finds a target.
                    UiUtils.focusEditText(valueEdits.get(valueEdits.size() - 1));
                }
            }
        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.edit_activity);

        UiUtils.initWindow(this, getWindow());

        createPasswordView.setOnClickListener(this);
        updateOrderView.setOnClickListener(this);
        addItemView.setOnClickListener(this);

        setRightButtonText(getString(R.string.edit_activity_006));

        editMode = getIntent().getIntExtra("EDIT_MODE", 1);

        initTitle(getString(editMode == 1 ? R.string.edit_activity_007 : R.string.edit_activity_008), true);

        Account account = getIntent().getParcelableExtra("ACCOUNT");

        fillFields(account);

        // The snapshot is taken after filling, so prefilled defaults do not count as a change.
        originalData = serializeItems();
    }

    @Override
    public void onPageShown() {
        super.onPageShown();

        ActivityHelper.onPageShown(activity);
    }

    @Override
    protected void onTitleBackClick() {

        confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from EditOrderActivity are applied only when the returned item count equals the
        // number of extra rows. Otherwise, and when the account or list is missing, the rows stay
        // as they were. The rows themselves are kept and only their texts are rewritten in the
        // returned order; with 5 rows, for example, 3 items fill rows 2 to 4.
        if (requestCode == 3 && resultCode == RESULT_OK) {

            Account account = data.getParcelableExtra("ACCOUNT");

            if (account == null) {

                return;
            }

            List<Item> items = account.getItemList();

            if (items == null) {

                return;
            }

            if (items.size() != itemViews.size() - 2) {

                return;
            }

            for (int i = 2; i < itemViews.size(); i++) {

                keyEdits.get(i).setText(items.get(i - 2).getKey());
                valueEdits.get(i).setText(items.get(i - 2).getVal());
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Hardware back goes through the same unsaved-change check as the title back button.
        confirmExit();
    }

    @Override
    public void onClick(View v) {

        if (v == createPasswordView) {

            showRandomPasswordDialog();

        } else if (v == updateOrderView) {

            openEditOrder();

        } else if (v == addItemView) {

            checkCanAddItem();

        } else {

            // Clear icons are matched by id because each row has its own icon instance, not one
            // shared field.
            if (v.getId() == R.id.mIvClear) {

                removeOrClearItem(v);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        // Saving happens only from the right title button; neither back path ever saves.
        saveAccount();
    }
}
