package com.melleno.account.application;

import io.reactivex.functions.Consumer;

/**
 * Runs 20 seconds after the app left the screen from the main screen.
 */
public class LockTimerCallback implements Consumer<Long> {

    private final AccountApplication application;

    public LockTimerCallback(AccountApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Long tick) {
        // TODO phase 2: the background lock
    }
}
