/*
 * Captures a search result's list position when the dialog is built and passes it to the search
 * screen once edit is chosen.
 */
package com.melleno.account.activity;

import lib.core.app.dialog.AccountMenuDialog;

/**
 * The edit action of a search result's account dialog.
 */
final class AccountMenuListener implements AccountMenuDialog.OnEditListener {

    private final SearchAccountActivity host;
    /**
     * The result's list position, fixed when the dialog is built.
     */
    private final int position;

    AccountMenuListener(SearchAccountActivity host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onEdit() {
        host.openEditGroupAccount(position);
    }
}
