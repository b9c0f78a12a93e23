package com.melleno.account.activity;

import android.widget.EditText;

import lib.shared.account.dialog.RandomPasswordDialog;

/**
 * Puts the generated password into the value field that has the focus, else into row 2 (the
 * password row of a new account).
 */
public class RandomPasswordListener implements RandomPasswordDialog.Listener {

    private final EditActivity host;

    public RandomPasswordListener(EditActivity host) {
        this.host = host;
    }

    @Override
    public void onPassword(String password) {
        EditText target = null;
        for (EditText edit : host.valueEdits) {
            if (edit.isFocused()) {
                target = edit;
            }
        }
        if (target == null && host.valueEdits.size() > 2) {
            target = host.valueEdits.get(2);
        }
        if (target != null) {
            target.setText(password);
            target.setSelection(target.length());
        }
    }
}
