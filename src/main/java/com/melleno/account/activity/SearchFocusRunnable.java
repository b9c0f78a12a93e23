package com.melleno.account.activity;

import lib.core.ui.util.UiUtils;

/**
 * Focuses the search box and shows the keyboard.
 */
final class SearchFocusRunnable implements Runnable {

    private final SearchAccountActivity host;

    SearchFocusRunnable(SearchAccountActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        UiUtils.focusEditText(host.edtContent);
    }
}
