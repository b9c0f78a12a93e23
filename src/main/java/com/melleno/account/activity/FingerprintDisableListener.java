/*
 * Writes false under the preference key "aag", then refreshes MoreActivity's fingerprint switch
 * and shows the more_activity_016 success toast.
 */
package com.melleno.account.activity;

import com.melleno.account.R;

import lib.core.app.util.PreferenceUtils;
import lib.core.ui.dialog.MessageDialog;

/**
 * Confirm of turning fingerprint unlock off.
 */
public class FingerprintDisableListener implements MessageDialog.OnConfirmListener {

    private final MoreActivity activity;

    public FingerprintDisableListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The value is stored before refreshFingerprintSwitch runs, so the refresh comes after the
        // new setting is written.
        PreferenceUtils.putBoolean(activity, "aag", false);
        activity.refreshFingerprintSwitch();
        activity.showSuccess(activity.getString(R.string.more_activity_016));
    }
}
