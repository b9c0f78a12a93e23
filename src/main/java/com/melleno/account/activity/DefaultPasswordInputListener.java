/*
 * Writes the typed default password through AccountData; only a successful write updates the
 * settings screen's field and label and shows success, while a failed one shows an error and
 * leaves both as they were.
 */
package com.melleno.account.activity;

import com.melleno.account.R;

import lib.core.app.data.AccountData;
import lib.core.ui.dialog.InputDialog;

/**
 * Saves the typed default password (empty clears it) and shows it on the settings screen.
 */
public class DefaultPasswordInputListener implements InputDialog.OnInputListener {

    private final MoreActivity activity;

    public DefaultPasswordInputListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        // The save comes first: the early return keeps the old value on screen.
        if (!AccountData.setDefaultPassword(activity, content)) {
            activity.showError(activity.getString(R.string.more_activity_008));
            return;
        }
        activity.defaultPassword = content;
        activity.tvDefaultPassword.setText(content);
        activity.showSuccess(activity.getString(R.string.more_activity_006));
    }
}
