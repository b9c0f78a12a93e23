package com.melleno.account.activity;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Group;

import java.util.List;

import lib.core.ui.dialog.MessageDialog;

/**
 * Append import of a CSV file confirmed: its accounts join the stored group of the same name.
 */
public class AppendImportListener implements MessageDialog.OnConfirmListener {

    private final ImportCsvActivity activity;
    private final List<Group> groups;

    public AppendImportListener(ImportCsvActivity activity, List<Group> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onConfirm() {
        if (MergeConfirmListener.merge(activity, groups)) {
            activity.showImportResult(groups.size());
        } else {
            activity.showErrorToast(activity.getString(R.string.import_csv_activity_021));
        }
    }
}
