/*
 * Passes the pressed position to showItemMenu and returns its result. A true result tells the list
 * that the long press was consumed, so no item click follows.
 */
package com.melleno.account.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long-pressed search result opens its menu.
 */
final class ResultItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final SearchAccountActivity host;

    ResultItemLongClickListener(SearchAccountActivity host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return host.showItemMenu(position);
    }
}
