/*
 * Lists every group by name in a drag-sortable container and saves the group list through
 * AccountData when the user confirms. initContent loads the groups from the repository into the
 * groups field, builds one row with a drag handle per group, and then attaches the drag listener.
 * onSave passes that same field to AccountData.saveGroups and returns RESULT_OK only if saving
 * succeeds. Back and navigation go through confirmExit, which asks first when modified is set.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.app.data.AccountData;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Group;
import com.melleno.account.view.DragLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑分组排序
 */
public class GroupOrderActivity extends BaseActivity {

    /**
     * 条目容器
     */
    @BindView(R.id.mLayoutContainer)
    DragLinearLayout container;

    /**
     * 分组列表
     */
    List<Group> groups;

    /**
     * 数据是否已修改
     */
    boolean modified;

    @Override
    public void onClose() {
        super.onClose();

        ActivityHelper.close(context);
    }

    @Override
    protected void initContent() {

        this.setContentView(R.layout.group_order_activity);

        UiUtils.setupWindow(this, this.getWindow());

        initTitle(this.getString(R.string.group_order_activity_001), true);

        setActionText(this.getString(R.string.group_order_activity_002));

        // 读取数据
        List<Group> originalGroups = AccountData.groupRepository.getGroupList();
        // groups holds what JsonUtils.convert returns, and that list, not the repository's, is
        // what onSave stores.
        if (originalGroups != null) {
            groups = JsonUtils.convert(originalGroups, Group.class);
        }

        // A null repository list and a null conversion result both end up as an empty list, so
        // neither the loop nor saveGroups sees null.
        if (groups == null) {
            groups = new ArrayList<>();
        }

        LayoutInflater inflater = this.getLayoutInflater();

        for (Group group : groups) {

            View item = inflater.inflate(R.layout.group_order_activity_item, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each row is pulled up by one pixel so it overlaps the one above.
            params.setMargins(0, -1, 0, 0);

            item.setLayoutParams(params);

            ((TextView) item.findViewById(R.id.mTvItem)).setText(group.getName());

            container.addView(item);

            // Every row registers its own drag image as a handle.
            container.addDragHandle(item.findViewById(R.id.mIvDrag));
        }

        // The listener is attached only after all rows exist.
        container.setOnDragListener(new GroupOrderDragListener(this));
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

        // On failure the screen stays open with its current order so the user can retry or leave;
        // on success the caller gets RESULT_OK with no data.
        if (!AccountData.saveGroups(context, groups)) {
            showToast(this.getString(R.string.group_order_activity_003));
            return;
        }

        this.setResult(RESULT_OK);

        this.finish();
    }

    /**
     * 开始
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(IntentUtils.create(activity, GroupOrderActivity.class), requestCode);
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
                this.getString(R.string.group_order_activity_004), new GroupExitConfirmListener(this)).show();
    }

}
