/*
 * Lists the stored groups by name and moves the current data into the group the user picks through
 * AccountData.moveToGroup, reporting success to the caller. onCreate builds the name list in the
 * same order as the stored group list, so a row position is also the group index that selectGroup
 * passes on. The caller opens this screen for a result with start and receives RESULT_OK only when
 * the move succeeds; on failure the screen stays open.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Group;
import lib.core.app.data.AccountData;
import lib.core.ui.adapter.BaseListAdapter;
import lib.core.ui.inject.BindView;
import lib.core.ui.util.UiUtils;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class MoveToGroupActivity extends BaseActivity
{

    @BindView(R.id.mListView)
    private ListView listView;

    /**
     * Started for a result; the caller's request code comes back with RESULT_OK after a successful
     * move.
     */
    public static void start(Activity activity, int requestCode)
    {
        Intent intent = IntentUtils.createIntent(activity, MoveToGroupActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    void selectGroup(int which)
    {
        // The argument is a row position, which equals the group index because the names keep the
        // group list order. On failure an error is shown and no result is set.
        if (!AccountData.moveToGroup(activity, which))
        {
            showError(getString(R.string.move_to_group_activity_002));
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void beforeFinish()
    {
        super.beforeFinish();
        ActivityHelper.hideKeyboard(activity);
    }

    @Override
    protected void onCreate()
    {
        setContentView(R.layout.move_to_group_activity);
        UiUtils.initWindow(this, getWindow());
        initTitle(getString(R.string.move_to_group_activity_001), true);
        List<String> list = new ArrayList<>();
        List<Group> groupList = AccountData.accountInfo.getGroupList();
        // A null group list yields an empty name list, so the screen opens with no rows instead of
        // failing.
        if (groupList != null)
        {
            for (Group group : groupList)
            {
                list.add(group.getName());
            }
        }
        listView.setAdapter(new GroupNameAdapter(list));
        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    /**
     * Binds each name to one row; the position is compared with AccountData.currentGroupIndex on
     * every bind, so the highlight follows that index whenever rows are redrawn.
     */
    private class GroupNameAdapter extends BaseListAdapter<String>
    {
        public GroupNameAdapter(List<String> list)
        {
            super(list, R.layout.move_to_group_activity_item);
        }

        @Override
        protected void bindItem(ViewHolder viewHolder, String item, int position)
        {
            viewHolder.setText(R.id.mTvItem, item);
            // The current group is drawn in a different color.
            viewHolder.setTextColor(R.id.mTvItem, ContextCompat.getColor(activity, position == AccountData.currentGroupIndex ? R.color.lib_color_black_2 : R.color.lib_color_black_1));
        }
    }
}
