package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirming the delete dialog of a search result deletes the account.
 */
final class DeleteConfirmListener implements MessageDialog.OnConfirmListener {

    private final SearchAccountActivity host;
    private final int position;

    DeleteConfirmListener(SearchAccountActivity host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        SearchAccountActivity.deleteAccount(host, position);
    }
}
