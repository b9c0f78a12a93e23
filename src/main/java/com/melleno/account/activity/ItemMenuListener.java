package com.melleno.account.activity;

import lib.core.ui.dialog.ListDialog;

/**
 * The long-press menu of a search result: pin toggle, edit, copy as a new account, delete.
 */
final class ItemMenuListener implements ListDialog.OnItemSelectedListener {

    private final SearchAccountActivity host;
    private final int position;

    ItemMenuListener(SearchAccountActivity host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                host.toggleTop(position);
                break;
            case 1:
                host.openEditGroupAccount(position);
                break;
            case 2:
                SearchAccountActivity.access$3300(host, position);
                break;
            case 3:
                SearchAccountActivity.access$3400(host, position);
                break;
        }
    }
}
