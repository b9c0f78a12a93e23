/*
 * Maps the index of a selected ListDialog row to an action on the item at position. The
 * constructor that was used decides which menu this is, because each constructor sets only one of
 * host and importAbkActivity. A non-null host always takes the search-result branch.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.ListDialog;

/**
 * The long-press menu of a search result (pin toggle, edit, copy as a new account, delete) or of a
 * backup file (replace import, merge import, share, rename, delete).
 */
public class ItemMenuListener implements ListDialog.OnItemSelectedListener {

    /**
     * Set only by the search constructor; when it is non-null, the search-result menu handles the
     * index.
     */
    private SearchAccountActivity host;
    private ImportAbkActivity importAbkActivity;
    private final int position;

    ItemMenuListener(SearchAccountActivity host, int position) {
        this.host = host;
        this.position = position;
    }

    public ItemMenuListener(ImportAbkActivity activity, int position) {
        this.importAbkActivity = activity;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        // A listener built for search never reaches the backup cases below.
        if (host != null) {
            onSearchResultItem(index);
            return;
        }
        // Index 0 is replace import (second argument true) and 1 is merge import (false); 2 to 4
        // follow the backup menu rows, and any other index does nothing.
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

    /**
     * Indices 0 to 3 of the search-result menu; cases 2 and 3 call static methods of
     * SearchAccountActivity with the host passed in, and other indices are ignored.
     */
    private void onSearchResultItem(int index) {
        switch (index) {
            case 0:
                host.toggleTop(position);
                break;
            case 1:
                host.openEditGroupAccount(position);
                break;
            case 2:
                SearchAccountActivity.editAccount(host, position);
                break;
            case 3:
                SearchAccountActivity.confirmDelete(host, position);
                break;
            default:
                break;
        }
    }
}
