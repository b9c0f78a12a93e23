/*
 * Tracks the activity lifecycle to notice when the app leaves the foreground from the main screen,
 * and then arms a 20 second timer on the main thread. Start and stop events keep a running count
 * of started activities. When a stop brings that count below one while mainActivityVisible is set,
 * lockPending is raised and the timer starts. The next resume disposes the timer and, if a lock
 * was pending, calls clearCache on a BaseActivity.
 */
package com.melleno.account.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melleno.account.activity.MainActivity;
import com.melleno.account.activity.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AccountApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;
    private Disposable lockTimer;
    private boolean lockPending;

    /**
     * Static so other classes can read it; only a destroy clears it, not a stop, so it stays true
     * while the app sits in the background.
     */
    public static boolean mainActivityVisible;

    // Schedules a 20 second timer after the app went to the background.
    private void startLockTimer() {
        this.lockTimer = Observable.timer(20L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new LockTimerCallback(this));
    }

    private void cancelLockTimer() {
        Disposable timer = this.lockTimer;
        if (timer != null && !timer.isDisposed()) {
            this.lockTimer.dispose();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Once nothing is started, destroying any activity drops the flag, so a later stop cannot
        // arm the timer from a stale flag.
        if (activity instanceof MainActivity || startedCount < 1) {
            mainActivityVisible = false;
            cancelLockTimer();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        cancelLockTimer();
        // This runs on the first resume after backgrounding from the main screen, whether or not
        // the timer fired; a resumed activity that is not a BaseActivity only resets the flag.
        if (lockPending) {
            lockPending = false;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).clearCache();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount += 1;
        if (activity instanceof MainActivity) {
            mainActivityVisible = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
        // No activity is visible any more while the main screen was open.
        if (mainActivityVisible && startedCount < 1) {
            lockPending = true;
            startLockTimer();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }
}
