package com.melleno.account.activity;

import com.melleno.account.R;

import lib.core.app.util.PreferenceUtils;
import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of turning the screenshot protection off; windows set up from then on allow screenshots.
 */
public class ScreenShotDisableListener implements MessageDialog.OnConfirmListener {

    private final MoreActivity activity;

    public ScreenShotDisableListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PreferenceUtils.putBoolean(activity, "BAE", false);
        activity.refreshScreenShotSwitch();
        activity.showSuccess(activity.getString(R.string.more_activity_019));
    }
}
