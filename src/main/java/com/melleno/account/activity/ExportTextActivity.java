/*
 * Displays the whole account data as text in one of two forms and lets the user copy it or share
 * it through a system chooser. start passes the chosen form as the EXPORT_TYPE extra, and
 * initContent picks the title and content from it. onClick then works on whatever text is shown.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import lib.core.app.data.AccountData;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.ui.inject.BindView;
import lib.core.ui.util.UiUtils;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.export.DatabaseForExportToJson;

/**
 * 导出文本
 */
public class ExportTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 导出内容
     */
    @BindView(R.id.mTvContent)
    private TextView contentText;

    /**
     * 复制文本
     */
    @BindView(R.id.mTvCopy)
    private TextView copyView;

    /**
     * 发送到
     */
    @BindView(R.id.mTvSend)
    private TextView sendView;

    @Override
    public void onClose() {
        super.onClose();

        ActivityHelper.close(context);
    }

    @Override
    protected void initContent() {

        this.setContentView(R.layout.export_text_activity);

        UiUtils.setupWindow(this, this.getWindow());

        // Both views share this activity as their listener; onClick tells them apart by identity.
        copyView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        // 加载内容
        int type = getIntent().getIntExtra("EXPORT_TYPE", 12);

        // A missing extra falls back to 12, which takes the JSON branch; 13 uses
        // AccountData.exportText, and any other value shows a toast and closes the screen.
        if (13 == type) {

            this.initTitle(this.getString(R.string.export_text_activity_004), true);

            contentText.setText(AccountData.exportText());

        } else if (12 == type) {

            this.initTitle(this.getString(R.string.export_text_activity_005), true);

            // The group repository is loaded into DatabaseForExportToJson and serialized again, so
            // the shown JSON has that class's shape.
            contentText.setText(JsonUtils.toJson(
                    JsonUtils.load(AccountData.groupRepository, DatabaseForExportToJson.class)));

        } else {
            this.showToast(this.getString(R.string.export_text_activity_006));
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Leading and trailing whitespace is trimmed before the text is copied or sent.
        String string = contentText.getText().toString().trim();

        if (v == copyView) {
            UiUtils.copyText(context, string, this.getString(R.string.export_text_activity_007));
        } else if (v == sendView) {

            // Any exception while building or launching the share chooser is caught and reported
            // with a toast instead of ending the activity.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, string);
                intent.setType("text/plain");
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.export_text_activity_008)));
            } catch (Exception e) {
                e.printStackTrace();
                this.showToast(this.getString(R.string.export_text_activity_009));
            }
        }
    }

    /**
     * 开始
     */
    public static void start(Activity activity, int type) {

        Intent intent = IntentUtils.create(activity, ExportTextActivity.class);

        intent.putExtra("EXPORT_TYPE", type);

        activity.startActivity(intent);
    }

}
