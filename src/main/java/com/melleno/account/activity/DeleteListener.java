/*
 * Holds the list position of the file chosen for deletion and hands it to the import screen once
 * the delete dialog is confirmed.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Delete confirmed: the file is deleted.
 */
public class DeleteListener implements MessageDialog.OnConfirmListener {

    private final ImportAbkActivity activity;
    private final int position;

    public DeleteListener(ImportAbkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.deleteFile(position);
    }
}
