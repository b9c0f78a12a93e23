package com.melleno.account.activity;

import android.content.Context;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Account;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.Group;

import java.util.ArrayList;
import java.util.List;

import lib.core.app.data.AccountData;
import lib.core.ui.dialog.MessageDialog;

/**
 * Merge import confirmed: the imported accounts join the stored group of the same name.
 */
public class MergeConfirmListener implements MessageDialog.OnConfirmListener {

    private final ImportAbkActivity activity;
    private final List<Group> groupList;

    public MergeConfirmListener(ImportAbkActivity activity, List<Group> groupList) {
        this.activity = activity;
        this.groupList = groupList;
    }

    @Override
    public void onConfirm() {
        if (merge(activity, groupList)) {
            activity.confirmFinish(0);
        } else {
            activity.showError(activity.getString(R.string.import_abk_activity_027));
        }
    }

    /**
     * Adds each group's accounts to the stored group of that name (a new group when there is
     * none) and writes the Database; false when nothing is loaded or the write fails.
     */
    static boolean merge(Context context, List<Group> groupList) {
        Database database = AccountData.load(context);
        if (database == null) {
            return false;
        }
        if (database.getGroupList() == null) {
            database.setGroupList(new ArrayList<Group>());
        }
        for (Group group : groupList) {
            Group target = null;
            for (Group old : database.getGroupList()) {
                if (old != null && group.getName().equals(old.getName())) {
                    target = old;
                    break;
                }
            }
            if (target == null) {
                target = new Group(group.getName(), new ArrayList<Account>());
                database.getGroupList().add(target);
            }
            if (target.getAccountList() == null) {
                target.setAccountList(new ArrayList<Account>());
            }
            if (group.getAccountList() != null) {
                target.getAccountList().addAll(group.getAccountList());
            }
        }
        return AccountData.save(context, database);
    }
}
