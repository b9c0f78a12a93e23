package com.melleno.account.activity;

/**
 * The data of table_two is loaded (and moved to table_three): the password input starts.
 */
public class TableTwoLoadedRunnable implements Runnable {

    private final PasswordVerifyActivity host;

    public TableTwoLoadedRunnable(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.setupVerification();
    }
}
