package com.melleno.account.activity;

/**
 * The device key cannot open table_two: as ConfirmDialogListener, and the data opened with the
 * password moves to table_three.
 */
public class RecoverDialogListener extends ConfirmDialogListener {

    public RecoverDialogListener(PasswordVerifyActivity host, String data, String tips) {
        super(host, data, tips);
    }

    @Override
    void open(String password) {
        host.openDatabase(data, password);
    }
}
