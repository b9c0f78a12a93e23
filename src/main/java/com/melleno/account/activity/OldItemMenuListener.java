/*
 * Handles the two-row menu of an unreadable backup file: index 0 shows the tips dialog, index 1
 * asks to delete the file at position, and any other index does nothing.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.ListDialog;

/**
 * The menu of an unreadable backup file: the tips, delete.
 */
public class OldItemMenuListener implements ListDialog.OnItemSelectedListener {

    private final ImportAbkActivity activity;
    private final int position;

    public OldItemMenuListener(ImportAbkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            activity.showTipsDialog();
        } else if (index == 1) {
            activity.confirmDelete(position);
        }
    }
}
