/*
 * Runnable that invokes a stored zero-argument Kotlin function. The enter runnables hand it to the
 * background animation as its end action, so the caller's action runs once the fade-in finishes.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Function0 action;

    public ActionRunnable(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Function0 pendingAction = this.action;
                // Throws here if the action is null, before anything is invoked.
                Intrinsics.checkNotNullParameter(pendingAction, "$action");
                pendingAction.invoke();
                return;
            }
            default: {
                Function0 pendingAction = this.action;
                Intrinsics.checkNotNullParameter(pendingAction, "$action");
                pendingAction.invoke();
                return;
            }
        }
    }
}
