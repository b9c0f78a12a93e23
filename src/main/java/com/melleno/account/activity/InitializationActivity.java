/*
 * Creates the first database. The user enters a password of 4 to 8 characters and a required tip,
 * then confirms in a dialog. The screen saves a database with three empty groups and opens
 * MainActivity. Leaving the screen, by confirming the back dialog or by any pause, finishes it
 * without saving.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;

import lib.core.app.data.AccountData;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于初始化数据库的界面
 */
public class InitializationActivity extends BaseActivity {

    // 输入口令的输入框
    @BindView(R.id.mEdtPassword)
    EditText passwordEdit;

    // 清空口令的叉叉
    @BindView(R.id.mIvClearPassword)
    private ImageView clearPasswordIcon;

    // 输入口令提示的输入框
    @BindView(R.id.mEdtTips)
    EditText tipsEdit;

    // 清空口令提示的叉叉
    @BindView(R.id.mIvClearTips)
    private ImageView clearTipsIcon;

    /**
     * 启动此界面
     *
     * @param activity 上文
     */
    public static void start(Activity activity) {
        Intent intent = IntentUtils.newIntent(activity, InitializationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.initialization_activity);

        UiUtils.initWindow(this, getWindow());

        initTitle(getString(R.string.initialization_activity_006), false);
        initAction(getString(R.string.initialization_activity_007));

        // 口令输入框与清空按钮关联
        ActivityHelper.bindClearButton(passwordEdit, clearPasswordIcon);

        // 口令提示输入框与清空按钮关联
        ActivityHelper.bindClearButton(tipsEdit, clearTipsIcon);

        // 一定延时后，自动弹起输入框
        passwordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after initView so the box gets focus and the keyboard once the
                // screen is showing.
                UiUtils.focusEditText(passwordEdit);
            }
        }, 300);
    }

    @Override
    protected void onPrimaryAction() {
        super.onPrimaryAction();
        validateAndCreate();
    }

    /**
     * 验证口令是否合法；口令提示是否合法；如果全都合法，则提示确认是否创建数据库
     */
    private void validateAndCreate() {
        // Both fields are trimmed first, so surrounding spaces do not count: " 12345 " is checked
        // and saved as "12345", 5 characters.
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showWarningToast(getString(R.string.initialization_activity_012));
            UiUtils.focusEditText(passwordEdit);
            return;
        }
        // Lengths 4 to 8 pass and 3 or 9 characters fail; the upper bound matches the 8-character
        // limit of the password dialog in ImportTextActivity.
        if (password.length() < 4 || password.length() > 8) {
            showWarningToast(getString(R.string.initialization_activity_013));
            UiUtils.focusEditText(passwordEdit);
            return;
        }

        final String tips = tipsEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tips)) {
            showWarningToast(getString(R.string.initialization_activity_014));
            UiUtils.focusEditText(tipsEdit);
            return;
        }

        String message = getString(R.string.initialization_activity_015);
        // Copied to a final local so the anonymous listener can capture it.
        final String finalPassword = password;
        new MessageDialog(activity, getString(R.string.initialization_activity_009), message,
                new MessageDialog.OnMessageDialogClickListener() {

            @Override
            public boolean onConfirm() {
                saveNewDatabase(finalPassword, tips);
                return true;
            }

            @Override
            public void onCancel() {
                // 不用处理
            }
        }).show();
    }

    /**
     * 保存新的数据库文件，并跳转界面到 MainActivity
     *
     * @param newPassword 新的口令
     * @param newTips     新的口令提示
     */
    private void saveNewDatabase(String newPassword, String newTips) {
        // Three empty groups, named from resources, make up the starting content.
        List<Group> groupList = new ArrayList<>();
        groupList.add(new Group(getString(R.string.initialization_activity_016), new ArrayList<Account>()));
        groupList.add(new Group(getString(R.string.initialization_activity_017), new ArrayList<Account>()));
        groupList.add(new Group(getString(R.string.initialization_activity_018), new ArrayList<Account>()));

        Database database = new Database();
        database.setGroupList(groupList);
        database.setPassword(newPassword);
        database.setTips(newTips);

        // On failure the screen stays open, so the user can confirm again.
        if (AccountData.save(activity, database)) {
            showSuccessToast(getString(R.string.initialization_activity_021));
            MainActivity.launch(activity);
            finish();
        } else {
            showErrorToast(getString(R.string.initialization_activity_020));
        }
    }

    @Override
    public void onBackPressed() {
        // Confirming this dialog leaves without creating a database.
        String message = getString(R.string.initialization_activity_008);
        MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.lib_tips), message,
                new MessageDialog.OnMessageDialogClickListener() {

            @Override
            public boolean onConfirm() {
                finish();
                return true;
            }

            @Override
            public void onCancel() {
                // 不用处理
            }
        });
        messageDialog.setConfirmText(getString(R.string.initialization_activity_010));
        messageDialog.setCancelText(getString(R.string.initialization_activity_011));
        messageDialog.show();
    }

    @Override
    protected void onPause() {
        // Any pause, including a switch to another app, closes this screen, so unfinished input is
        // not kept.
        super.onPause();
        finish();
    }

    @Override
    public boolean isLockRequired() {
        return false;
    }
}
