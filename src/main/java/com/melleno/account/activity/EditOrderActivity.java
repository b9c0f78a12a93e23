/*
 * Shows one account as a list of rows, lets the user drag the account's extra item rows into a new
 * order, and hands the reordered account back to the caller. start packs the account into the
 * intent under the ACCOUNT key. initContent reads it back and builds one row for the name, one for
 * the account value and one per item. saveOrder walks the rows in on-screen order to build a new
 * Account, which it returns with RESULT_OK. The modified flag decides whether leaving by back or
 * navigation asks for confirmation first.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Item;
import com.melleno.account.view.DragLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑条目排序
 */
public class EditOrderActivity extends BaseActivity {

    /**
     * 条目容器
     */
    @BindView(R.id.mLayoutContainer)
    DragLinearLayout container;

    /**
     * 数据是否已修改
     */
    boolean modified;

    @Override
    protected void initContent() {

        this.setContentView(R.layout.edit_order_activity);

        UiUtils.setupWindow(this, this.getWindow());

        initTitle(this.getString(R.string.edit_order_activity_003), true);

        setActionText(this.getString(R.string.edit_order_activity_004));

        container.setOnDragListener(new EditOrderDragListener(this));

        // A missing or null extra ends the screen at once with a toast, so the rows below are
        // built only when an account is present.
        Account account = getIntent().getParcelableExtra("ACCOUNT");

        if (account == null) {
            showToast(this.getString(R.string.edit_order_activity_005));
            this.finish();
            return;
        }

        // The name row is the only one built as a title, so it alone keeps the default layout
        // parameters; neither of the first two rows gets a drag handle.
        this.addItem(this.getString(R.string.edit_order_activity_006),
                account.getName(), true, false);

        this.addItem(this.getString(R.string.edit_order_activity_007),
                account.getAccount(), false, false);

        // A null item list leaves only the two fixed rows.
        List<Item> itemList = account.getItemList();
        if (itemList != null) {
            for (Item item : itemList) {
                this.addItem(item.getKey(), item.getVal(), false, true);
            }
        }

        // Indices 0 and 1 are the name and account rows added above; saveOrder reads values by
        // these same positions, so those two rows must stay first.
        container.setFixedItemIndexList(0, 1);
    }

    @Override
    protected void onNavBack() {
        this.confirmExit();
    }

    @Override
    public void onBackPressed() {
        this.confirmExit();
    }

    @Override
    protected void onSave() {
        super.onSave();

        this.saveOrder();
    }

    @Override
    public void onClose() {
        super.onClose();

        ActivityHelper.close(context);
    }

    /**
     * 开始
     */
    public static void start(Activity activity, Account account, int requestCode) {

        // The bundle key matches the one initContent reads, and the request code comes back with
        // the result that saveOrder sets.
        Intent intent = IntentUtils.create(activity, EditOrderActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ACCOUNT", account);

        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 添加条目
     */
    private void addItem(String key, String val, boolean isTitle, boolean isDrag) {

        // Inflating with a null parent drops the layout parameters of the item layout's root, so a
        // row given no explicit parameters gets the container's defaults when added.
        View item = getLayoutInflater().inflate(R.layout.edit_order_activity_item, null);

        if (!isTitle) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A top margin of -1 pixel pulls each non-title row up so it overlaps the row above by
            // one pixel.
            params.setMargins(0, -1, 0, 0);

            item.setLayoutParams(params);
        }

        container.addView(item);

        View mLayoutDrag = item.findViewById(R.id.mLayoutDrag);

        // Only draggable rows show their handle and register it with the container.
        if (isDrag) {
            mLayoutDrag.setVisibility(View.VISIBLE);
            container.addDragHandle(mLayoutDrag);
        } else {
            mLayoutDrag.setVisibility(View.GONE);
        }

        UiUtils.setDragHandleState(item.findViewById(R.id.mLayoutDrag), isDrag);

        ((TextView) item.findViewById(R.id.mTvKey)).setText(key);
        ((TextView) item.findViewById(R.id.mTvValue)).setText(val);
    }

    /**
     * 确定退出
     */
    private void confirmExit() {

        // With no change recorded the screen closes without a dialog; otherwise the dialog's
        // listener handles the choice.
        if (!modified) {
            this.finish();
            return;
        }

        new MessageDialog(context, this.getString(R.string.lib_tips),
                this.getString(R.string.edit_order_activity_008), new EditOrderExitConfirmListener(this)).show();
    }

    /**
     * 保存排序
     */
    private void saveOrder() {

        // Only the name, the account value and the item list are set on this fresh Account; other
        // fields of the incoming account are not carried over.
        Account account = new Account();

        List<Item> itemList = new ArrayList<>();
        int size = container.getChildCount();
        for (int i = 0; i < size; i++) {

            View layoutItem = container.getChildAt(i);

            String key = ((TextView) layoutItem.findViewById(R.id.mTvKey)).getText().toString();
            String val = ((TextView) layoutItem.findViewById(R.id.mTvValue)).getText().toString();

            // Rows map by position. With three items the container holds five children: 0 becomes
            // the name, 1 the account value, and 2 to 4 become items in their displayed order,
            // with keys taken from the rows.
            if (i == 0) {
                account.setName(val);
            } else if (i == 1) {
                account.setAccount(val);
            } else {
                itemList.add(new Item(key, val));
            }
        }

        account.setItemList(itemList);

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putParcelable("ACCOUNT", account);

        intent.putExtras(bundle);

        this.setResult(RESULT_OK, intent);

        this.finish();
    }
}
