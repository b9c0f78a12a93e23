/*
 * Counts started activities across the app and tells the page registry when the app moves between
 * having none and having at least one. The start that lifts the count from zero dispatches a
 * RetryAction, and the stop that brings it back to zero dispatches a ResetAction; the other
 * callbacks only check their arguments.
 */
package app.fileimport;

import account.storage.ResetAction;
import account.storage.RetryAction;

import app.registry.AppComponents;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities between onActivityStarted and onActivityStopped: A starts (0 to 1, retry sent), B
     * starts (2), A stops (1), B stops (0, reset sent).
     */
    public int startedCount;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Checked before the increment, so only the step out of zero dispatches.
        if (startedCount == 0) {
            AppComponents.instance.getPageRegistry().dispatch(new RetryAction(), null);
        }
        startedCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        startedCount--;
        if (startedCount == 0) {
            AppComponents.instance.getPageRegistry().dispatch(new ResetAction(), null);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

}
