/*
 * Shows a numbered list of tutorial titles; tapping one opens a dialog with the content at the
 * same index. The titles and contents lists are filled in step, so index i in one always pairs
 * with index i in the other. The menu action shares a text containing the app store link through a
 * system chooser, and the sub-menu action opens that link. The screen overrides needsUnlock and
 * isSecure to return false.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;

import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.ui.adapter.BaseListAdapter;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.inject.BindView;
import lib.core.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用教程。
 */
public class TutorialActivity extends BaseActivity {
    @BindView(R.id.mListView) private ListView listView;
    /**
     * Parallel lists: titles feeds the adapter, and contents is read only by showTip using the
     * same position.
     */
    private List<String> titles;
    private List<String> contents;

    @Override
    protected void initView() {
        setContentView(R.layout.tutorial_activity);
        UiUtils.setupWindow(this, getWindow());
        initTitle(getString(R.string.tutorial_activity_001), true);
        setMenuText(getString(R.string.tutorial_activity_002));
        setSubMenuText(getString(R.string.tutorial_activity_003));
        titles = new ArrayList<>();
        contents = new ArrayList<>();
        // Each title is added together with its content, keeping both lists the same length;
        // adding to only one list would make showTip pair the wrong texts or go out of range.
        titles.add(getString(R.string.tutorial_activity_004));
        // Some contents take a literal string as a format argument to the resource text.
        contents.add(getString(R.string.tutorial_activity_005, "123456789"));
        titles.add(getString(R.string.tutorial_activity_006));
        contents.add(getString(R.string.tutorial_activity_007));
        titles.add(getString(R.string.tutorial_activity_008));
        contents.add(getString(R.string.tutorial_activity_009));
        titles.add(getString(R.string.tutorial_activity_010));
        contents.add(getString(R.string.tutorial_activity_011));
        titles.add(getString(R.string.tutorial_activity_012));
        contents.add(getString(R.string.tutorial_activity_013));
        titles.add(getString(R.string.tutorial_activity_014));
        contents.add(getString(R.string.tutorial_activity_015, "AccountBackup"));
        titles.add(getString(R.string.tutorial_activity_016));
        contents.add(getString(R.string.tutorial_activity_017));
        titles.add(getString(R.string.tutorial_activity_018));
        contents.add(getString(R.string.tutorial_activity_019, "AccountBackup"));
        titles.add(getString(R.string.tutorial_activity_020));
        contents.add(getString(R.string.tutorial_activity_021));
        // The adapter receives only the titles; the list rows and the dialogs share the positions
        // of these lists.
        listView.setAdapter(new TutorialAdapter(titles));
        listView.setOnItemClickListener(new TutorialItemClickListener(this));
    }

    /**
     * Builds an ACTION_SEND text/plain intent whose text includes the app store URL and shows it
     * in a chooser; any exception is printed and reported with a toast instead of propagating.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String text = getString(R.string.tutorial_activity_022, getString(R.string.app_store_url));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            String title = getString(R.string.tutorial_activity_023);
            startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.tutorial_activity_024));
        }
    }

    public static void start(Activity activity) {
        Intent intent = IntentUtils.newIntent(activity, TutorialActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onExit() {
        super.onExit();
        ActivityHelper.release(context);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        shareApp();
    }

    @Override
    protected void onSubMenuClick() {
        super.onSubMenuClick();
        UiUtils.openUrl(context, getString(R.string.app_store_url));
    }

    /**
     * 列表适配器。
     */
    private class TutorialAdapter extends BaseListAdapter<String> {

        /**
         * 创建列表适配器。
         *
         * @param data 数据对象
         */
        public TutorialAdapter(List<String> data) {
            super(data, R.layout.tutorial_activity_item);
        }

        @Override
        protected void bindData(BaseListAdapter<String>.ViewHolder holder, String data, int position) {
            // Rows are numbered from 1, so position 0 shows "1.".
            holder.setText(R.id.mTvIndex, (position + 1) + ".");
            holder.setText(R.id.mTvItem, data);
        }
    }

    @Override
    public boolean needsUnlock() {
        // Overrides the base class so this screen returns false for needsUnlock, and likewise
        // below for isSecure.
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    private void showTip(int position) {
        MessageDialog dialog;
        // Only the first entry gets a custom positive button and a TutorialDialogListener; every
        // other entry shows a single-button dialog with no listener.
        if (position == 0) {
            dialog = new MessageDialog(context, titles.get(position), contents.get(position));
            dialog.setListener(new TutorialDialogListener(this));
            dialog.setPositiveText(getString(R.string.tutorial_activity_026));
        } else {
            dialog = new MessageDialog(context, titles.get(position), contents.get(position));
            dialog.showSingleButton();
        }
        dialog.show();
    }

    /**
     * Package-visible static bridge to the private showTip, so that another class in this package
     * holding the activity, such as an item click listener, can open a tip.
     */
    static void showTip(TutorialActivity activity, int position) {
        activity.showTip(position);
    }
}
