/*
 * Stores a new password and its reminder tips through AccountData.updatePassword. The confirm
 * action runs submitPassword, which checks the password and then the tips, stopping at the first
 * failure with a warning and focus on that field. Only a successful update shows a success message
 * and closes the screen; a failed update shows an error and keeps both fields.
 */
package com.melleno.account.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import lib.core.app.data.AccountData;
import lib.core.ui.inject.BindView;
import lib.core.ui.util.UiUtils;
import lib.core.app.util.ActivityHelper;
import lib.core.app.util.IntentUtils;

public class PasswordUpdateActivity extends BaseActivity
{

    @BindView(R.id.mEdtPassword)
    EditText passwordEdit;

    @BindView(R.id.mIvClearPassword)
    private ImageView clearPasswordIcon;

    @BindView(R.id.mEdtTips)
    private EditText tipsEdit;

    @BindView(R.id.mIvClearTips)
    private ImageView clearTipsIcon;

    private void submitPassword()
    {
        // Leading and trailing spaces are trimmed first, so an input of only spaces counts as
        // empty.
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password))
        {
            showWarning(getString(R.string.password_update_activity_008));
            UiUtils.requestInputFocus(passwordEdit);
            return;
        }
        // Length must be 4 to 8 characters after trimming: 1234 passes, while 123 and 123456789
        // fail.
        if (password.length() < 4 || password.length() > 8)
        {
            showWarning(getString(R.string.password_update_activity_009));
            UiUtils.requestInputFocus(passwordEdit);
            return;
        }
        // Tips are checked only after the password is valid, and must be non-empty after trimming.
        String tips = tipsEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tips))
        {
            showWarning(getString(R.string.password_update_activity_010));
            UiUtils.requestInputFocus(tipsEdit);
            return;
        }
        // When the store reports failure an error is shown and the screen stays open with both
        // fields kept.
        if (!AccountData.updatePassword(activity, password, tips))
        {
            showError(getString(R.string.password_update_activity_011));
            return;
        }
        showSuccess(getString(R.string.password_update_activity_012));
        finish();
    }

    public static void start(Activity activity)
    {
        activity.startActivity(IntentUtils.createIntent(activity, PasswordUpdateActivity.class));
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
        setContentView(R.layout.password_update_activity);
        UiUtils.initWindow(this, getWindow());
        initTitle(getString(R.string.password_update_activity_006), true);
        setRightText(getString(R.string.password_update_activity_007));
        // Each clear icon is tied to its own field.
        ActivityHelper.bindClearButton(passwordEdit, clearPasswordIcon);
        ActivityHelper.bindClearButton(tipsEdit, clearTipsIcon);
        // The runnable is posted to the password field to run 300 ms after creation rather than at
        // once.
        passwordEdit.postDelayed(new PasswordFocusRunnable(this), 300);
    }

    @Override
    protected void onConfirmAction()
    {
        super.onConfirmAction();
        // The confirm action submits the form after the base handling.
        submitPassword();
    }
}
