package com.melleno.account.activity;

/**
 * Runs the start checks of the password screen once its window is up.
 */
public class StartupRunnable implements Runnable {

    private final PasswordVerifyActivity host;

    public StartupRunnable(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.checkStartup();
    }
}
