package com.melleno.account.activity;

import android.widget.EditText;

import lib.core.ui.util.UiUtils;

/**
 * Focuses the password field once the screen is shown; on the upgrade screen the tips field when
 * the password field is locked.
 */
public class PasswordFocusRunnable implements Runnable {

    private final EditText field;

    public PasswordFocusRunnable(PasswordUpdateActivity host) {
        this.field = host.passwordEdit;
    }

    public PasswordFocusRunnable(UpdateFromV2Activity host) {
        this.field = host.hasSavedPassword ? host.tipsEdit : host.passwordEdit;
    }

    @Override
    public void run() {
        UiUtils.requestInputFocus(field);
    }
}
