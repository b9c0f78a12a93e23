/*
 * Runs once at process start: initializes MMKV storage before any activity is created, then
 * registers ActivityLifecycleTracker to receive lifecycle callbacks for this app's activities.
 */
package com.melleno.account.entrance;

import app.fileimport.ActivityLifecycleTracker;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public final class AccountBoxApplication extends Application {
    @Override public final void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
