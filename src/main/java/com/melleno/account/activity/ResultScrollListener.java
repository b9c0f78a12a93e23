/*
 * On every scroll state change, including the return to idle, the keyboard is hidden using the
 * window token of the search box edtContent. onScroll has an empty body.
 */
package com.melleno.account.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scrolling the results hides the keyboard.
 */
final class ResultScrollListener implements AbsListView.OnScrollListener {

    private final SearchAccountActivity host;

    ResultScrollListener(SearchAccountActivity host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getSystemService may return null, so the check stops the hide call from throwing.
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard even when it was opened explicitly.
            imm.hideSoftInputFromWindow(host.edtContent.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
