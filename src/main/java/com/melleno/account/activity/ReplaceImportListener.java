/*
 * Passes the parsed CSV groups to AccountData.replaceGroups. Success passes groups.size() to
 * showImportResult; failure shows the import_csv_activity_021 toast and nothing else.
 */
package com.melleno.account.activity;

import com.melleno.account.R;
import com.melleno.account.data.v2.json.Group;

import java.util.List;

import lib.core.app.data.AccountData;
import lib.core.ui.dialog.MessageDialog;

/**
 * Replace import of a CSV file confirmed: its groups take the place of the stored ones.
 */
public class ReplaceImportListener implements MessageDialog.OnConfirmListener {

    private final ImportCsvActivity activity;
    private final List<Group> groups;

    public ReplaceImportListener(ImportCsvActivity activity, List<Group> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onConfirm() {
        if (AccountData.replaceGroups(activity, groups)) {
            // The number reported is the count of groups, not of accounts: two groups holding ten
            // accounts in all are reported as 2.
            activity.showImportResult(groups.size());
        } else {
            activity.showErrorToast(activity.getString(R.string.import_csv_activity_021));
        }
    }
}
