package com.melleno.account.activity;

/**
 * After the shake of a wrong password: the input is emptied and the keypad takes digits again.
 */
public class ShakeEndRunnable implements Runnable {

    private final PasswordVerifyActivity host;

    public ShakeEndRunnable(PasswordVerifyActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.mInputBuffer.delete(0, host.mInputBuffer.length());
        host.updateDots();
        host.mEnabled = true;
    }
}
