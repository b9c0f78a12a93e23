/*
 * Handles uncaught throwables by opening CrashActivity with the throwable in the "EXCEPTION"
 * extra, then killing the current process.
 */
package com.melleno.account.application;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.melleno.account.activity.CrashActivity;

/**
 * Shows an uncaught throwable on CrashActivity, then ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Intent intent = new Intent(context, CrashActivity.class);
        // NEW_TASK is needed because the context need not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXCEPTION", throwable);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
