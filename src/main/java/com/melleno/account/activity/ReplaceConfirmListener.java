/*
 * Hands the imported groups to AccountData.replaceGroups. On true it calls confirmFinish(0) on the
 * backup import screen; on false it shows the import_abk_activity_027 error and calls nothing to
 * finish the screen.
 */
package com.melleno.account.activity;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Group;

import java.util.List;

import lib.core.app.data.AccountData;
import lib.core.ui.dialog.MessageDialog;

/**
 * Replace import confirmed: the imported groups take the place of the stored ones.
 */
public class ReplaceConfirmListener implements MessageDialog.OnConfirmListener {

    private final ImportAbkActivity activity;
    private final List<Group> groupList;

    public ReplaceConfirmListener(ImportAbkActivity activity, List<Group> groupList) {
        this.activity = activity;
        this.groupList = groupList;
    }

    @Override
    public void onConfirm() {
        // This is the same error string that MergeConfirmListener shows for a failed merge, so
        // both import modes report failure the same way.
        if (AccountData.replaceGroups(activity, groupList)) {
            activity.confirmFinish(0);
        } else {
            activity.showError(activity.getString(R.string.import_abk_activity_027));
        }
    }
}
