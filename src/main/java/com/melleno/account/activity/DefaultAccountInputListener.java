/*
 * Writes the typed default account through AccountData, and only on success copies it into the
 * settings screen's field and label and shows a success message; a failed save shows an error and
 * changes nothing.
 */
package com.melleno.account.activity;

import com.melleno.account.R;

import lib.core.app.data.AccountData;
import lib.core.ui.dialog.InputDialog;

/**
 * Saves the typed default account (empty clears it) and shows it on the settings screen.
 */
public class DefaultAccountInputListener implements InputDialog.OnInputListener {

    private final MoreActivity activity;

    public DefaultAccountInputListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        if (!AccountData.setDefaultAccount(activity, content)) {
            activity.showError(activity.getString(R.string.more_activity_007));
            return;
        }
        // Set only after the save succeeds, so the screen never shows a value that was not stored.
        activity.defaultAccount = content;
        activity.tvDefaultAccount.setText(content);
        activity.showSuccess(activity.getString(R.string.more_activity_004));
    }
}
