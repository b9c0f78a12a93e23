package com.melleno.account.activity;

/**
 * The data of table_three is loaded: the password input starts.
 */
public class TableThreeLoadedRunnable implements Runnable {

    private final PasswordVerifyActivity host;

    public TableThreeLoadedRunnable(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.setupVerification();
    }
}
