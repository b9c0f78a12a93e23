/*
 * Turns legacy data into a new Database: legacy accounts become the first of three groups, and the
 * Database gets a password and a required tips text. If LegacyData holds a password, the password
 * field is filled with fixed text and locked, and save() uses the stored password; otherwise the
 * typed password must be 4 to 8 characters after trimming. After AccountData.save succeeds, the
 * "BAM" preference is set to true and a forced single-button dialog reports completion. Pausing
 * the screen finishes it, and back asks for confirmation first.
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
import core.common.app.data.LegacyData;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.PreferenceUtils;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.inject.BindView;
import lib.core.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 V2 版本升级。
 */
public class UpdateFromV2Activity extends BaseActivity {
    @BindView(R.id.mIvClearPassword) private ImageView clearPasswordIcon;
    @BindView(R.id.mIvClearTips) private ImageView clearTipsIcon;
    @BindView(R.id.mEdtPassword) EditText passwordEdit;
    @BindView(R.id.mEdtTips) EditText tipsEdit;
    /**
     * Package-visible, unlike savedPassword; true when LegacyData returned a non-empty password.
     */
    boolean hasSavedPassword;
    private String savedPassword;

    @Override
    protected void initView() {
        setContentView(R.layout.update_from_v2_activity);
        UiUtils.setupWindow(this, getWindow());
        initTitle(getString(R.string.update_from_v2_activity_006), false);
        setMenuText(getString(R.string.update_from_v2_activity_007));
        ActivityHelper.bindClearIcon(passwordEdit, clearPasswordIcon);
        ActivityHelper.bindClearIcon(tipsEdit, clearTipsIcon);
        // The stored password is kept only in this field; the text field shows a fixed message
        // instead.
        savedPassword = LegacyData.readPassword(context);
        hasSavedPassword = !TextUtils.isEmpty(savedPassword);
        // The field is disabled together with its clear icon, so the placeholder text cannot be
        // edited or cleared.
        if (hasSavedPassword) {
            passwordEdit.setText(getString(R.string.update_from_v2_activity_008));
            passwordEdit.setEnabled(false);
            clearPasswordIcon.setEnabled(false);
        }
        // Focus is requested by a runnable posted 200 ms later instead of immediately.
        passwordEdit.postDelayed(new PasswordFocusRunnable(this), 200);
    }

    private void save() {
        String password = passwordEdit.getText().toString().trim();
        // With a saved password, the trimmed field text is only the placeholder and is replaced by
        // savedPassword, skipping the length checks.
        if (hasSavedPassword) {
            password = savedPassword;
        } else {
            if (TextUtils.isEmpty(password)) {
                showWarning(getString(R.string.update_from_v2_activity_014));
                UiUtils.focus(passwordEdit);
                return;
            }
            // Checked on the trimmed length: "abc" fails, "abcd" through "abcdefgh" pass, and 9
            // characters fail.
            if (password.length() < 4 || password.length() > 8) {
                showWarning(getString(R.string.update_from_v2_activity_015));
                UiUtils.focus(passwordEdit);
                return;
            }
        }
        String tips = tipsEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tips)) {
            showWarning(getString(R.string.update_from_v2_activity_016));
            UiUtils.focus(tipsEdit);
            return;
        }
        // 旧版本账户导入第一个分组
        List<Account> accountList = LegacyData.readAccounts(context);
        // A null from LegacyData becomes an empty list, so the first group is still created.
        if (accountList == null) {
            accountList = new ArrayList<>();
        }
        List<Group> groupList = new ArrayList<>();
        // Group order matters: the legacy accounts go into the first group, followed by two empty
        // groups whose names come from resources.
        groupList.add(new Group(getString(R.string.initialization_activity_016), accountList));
        groupList.add(new Group(getString(R.string.initialization_activity_017), new ArrayList<Account>()));
        groupList.add(new Group(getString(R.string.initialization_activity_018), new ArrayList<Account>()));
        Database database = new Database();
        database.setGroupList(groupList);
        database.setPassword(password);
        database.setTips(tips);
        // On failure, only a toast is shown, and neither the preference flag nor the success
        // dialog is reached.
        if (!AccountData.save(context, database)) {
            showToast(getString(R.string.update_from_v2_activity_017));
            return;
        }
        // The "BAM" flag is written only after the database has been saved.
        PreferenceUtils.putBoolean(context, "BAM", true);
        // 提示升级成功。
        String content = getString(R.string.update_from_v2_activity_018);
        MessageDialog dialog = new MessageDialog(context, getString(R.string.update_from_v2_activity_019), content, new UpgradeDoneListener(this));
        // The dialog is marked forced and shows a single button whose handling belongs to
        // UpgradeDoneListener.
        dialog.setForced(true);
        dialog.showSingleButton();
        dialog.show();
    }

    public static void start(Activity activity) {
        Intent intent = IntentUtils.newIntent(activity, UpdateFromV2Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        save();
    }

    @Override
    public void onBackPressed() {
        // 警告退出
        String content = getString(R.string.update_from_v2_activity_011);
        // Back does not close the screen directly; ExitConfirmListener receives the choice from a
        // two-button warning dialog.
        MessageDialog dialog = new MessageDialog(context, getString(R.string.lib_tips), content, new ExitConfirmListener(this));
        dialog.setPositiveText(getString(R.string.update_from_v2_activity_012));
        dialog.setNegativeText(getString(R.string.update_from_v2_activity_013));
        dialog.show();
    }

    @Override
    protected void onPause() {
        // Any pause finishes the activity, so leaving the screen before saving discards the typed
        // input.
        super.onPause();
        finish();
    }

    @Override
    public boolean needsUnlock() {
        return false;
    }
}
