package com.melleno.account.activity;

import io.reactivex.functions.Consumer;

/**
 * One tick of the lock countdown (tick n of total): shows the time left, and at the end the
 * password input again.
 */
public class CountdownConsumer implements Consumer<Long> {

    private final PasswordVerifyActivity host;
    private final long total;

    public CountdownConsumer(PasswordVerifyActivity host, long total) {
        this.host = host;
        this.total = total;
    }

    @Override
    public void accept(Long tick) {
        host.mTvLockTime.setText(host.formatTime(total - tick));
        if (tick >= total) {
            host.showPasswordMode();
        }
    }
}
