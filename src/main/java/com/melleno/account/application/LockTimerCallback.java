package com.melleno.account.application;

import android.app.ActivityManager;
import android.content.Context;

import io.reactivex.functions.Consumer;

/**
 * Runs 20 seconds after the app left the screen while the main screen was open: the background
 * lock. It closes the app's tasks; the main screen drops the decrypted data as it is destroyed, so
 * the next start goes through the older version's start again.
 */
public class LockTimerCallback implements Consumer<Long> {

    private final AccountApplication application;

    public LockTimerCallback(AccountApplication application) {
        this.application = application;
    }

    @Override
    public void accept(Long tick) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
