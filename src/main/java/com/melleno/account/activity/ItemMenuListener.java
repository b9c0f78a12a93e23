package com.melleno.account.activity;

import lib.core.ui.dialog.ListDialog;

/**
 * The menu of a backup file: replace import, merge import, share, rename, delete.
 */
public class ItemMenuListener implements ListDialog.OnItemSelectedListener {

    private ImportAbkActivity importAbkActivity;
    private final int position;

    public ItemMenuListener(ImportAbkActivity activity, int position) {
        this.importAbkActivity = activity;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                importAbkActivity.importItemAt(position, true);
                break;
            case 1:
                importAbkActivity.importItemAt(position, false);
                break;
            case 2:
                importAbkActivity.shareFile(position);
                break;
            case 3:
                importAbkActivity.showRenameDialog(position);
                break;
            case 4:
                importAbkActivity.confirmDelete(position);
                break;
            default:
                break;
        }
    }
}
