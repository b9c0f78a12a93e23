package com.melleno.account.activity;

import android.view.View;

import lib.core.ui.util.UiUtils;

/**
 * After a row is added: scrolls to the bottom and focuses the new row's key.
 */
public class ScrollToBottomRunnable implements Runnable {

    private final EditActivity host;

    public ScrollToBottomRunnable(EditActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.scrollView.fullScroll(View.FOCUS_DOWN);
        UiUtils.focusEditText(host.keyEdits.get(host.keyEdits.size() - 1));
    }
}
