/*
 * Forwards the tapped position to SearchAccountActivity.showAccountDialog; the row view and the id
 * are not used.
 */
package com.melleno.account.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped search result opens the account's dialog.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {

    private final SearchAccountActivity host;

    ResultItemClickListener(SearchAccountActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.showAccountDialog(position);
    }
}
