package com.melleno.account.activity;

import com.melleno.account.R;

import lib.core.app.data.AccountData;
import lib.core.ui.dialog.InputDialog;

/**
 * The old PIN before a password change: the right one opens PasswordUpdateActivity, a wrong one is
 * cleared from the field.
 */
public class UpdatePasswordInputListener implements InputDialog.OnInputListener {

    private final MoreActivity activity;

    public UpdatePasswordInputListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        if (!content.equals(AccountData.accountInfo.getPassword())) {
            activity.inputDialog.setText("");
            activity.showError(activity.getString(R.string.more_activity_025));
            return;
        }
        activity.inputDialog.close();
        PasswordUpdateActivity.start(activity);
    }
}
