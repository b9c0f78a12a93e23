package com.melleno.account.activity;

import android.widget.EditText;

import lib.shared.account.dialog.RandomPasswordDialog;

/**
 * Puts the generated password into the focused value field of a free row (rows 0 and 1 are the
 * name and the account), else into row 2, the password row of a new account.
 */
public class RandomPasswordListener implements RandomPasswordDialog.Listener {

    private final EditActivity host;

    public RandomPasswordListener(EditActivity host) {
        this.host = host;
    }

    @Override
    public void onPassword(String password) {
        EditText target = null;
        for (int i = 2; i < host.valueEdits.size(); i++) {
            if (host.valueEdits.get(i).isFocused()) {
                target = host.valueEdits.get(i);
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
