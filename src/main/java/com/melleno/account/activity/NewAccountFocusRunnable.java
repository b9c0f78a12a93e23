package com.melleno.account.activity;

import lib.core.ui.util.UiUtils;

/**
 * A new account starts with the name field focused.
 */
public class NewAccountFocusRunnable implements Runnable {

    private final EditActivity host;

    public NewAccountFocusRunnable(EditActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        UiUtils.focusEditText(host.valueEdits.get(0));
    }
}
