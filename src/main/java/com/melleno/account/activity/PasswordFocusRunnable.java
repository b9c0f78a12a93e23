package com.melleno.account.activity;

import lib.core.ui.util.UiUtils;

/**
 * Focuses the password field once the screen is shown.
 */
public class PasswordFocusRunnable implements Runnable {

    private final PasswordUpdateActivity host;

    public PasswordFocusRunnable(PasswordUpdateActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        UiUtils.requestInputFocus(host.passwordEdit);
    }
}
