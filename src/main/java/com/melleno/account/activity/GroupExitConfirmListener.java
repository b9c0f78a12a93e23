package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Confirming the exit of GroupOrderActivity drops the unsaved order.
 */
public class GroupExitConfirmListener implements MessageDialog.OnConfirmListener {

    private final GroupOrderActivity host;

    public GroupExitConfirmListener(GroupOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.finish();
    }
}
