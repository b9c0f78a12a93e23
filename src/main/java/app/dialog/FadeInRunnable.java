/*
 * Carries one step of DialogAnimator's fade style. showWithAction posts it with mode 0, and
 * hideWithAction attaches it with mode 1 to the background fade-out.
 */
package app.dialog;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FadeInRunnable implements Runnable {
    public final int mode;
    public final DialogAnimator dialog;
    public final Function0 action;

    public FadeInRunnable(DialogAnimator dialog, Function0 action, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.action = action;

    }

    @Override
    public final void run() {
        // mode 0 plays the fade-in; any other mode runs after the fade-out has finished
        switch (mode) {
            case 0: {
                DialogAnimator this_ = this.dialog;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Hidden before this ran: the exit animation is under way, and animating in would cancel it.
                if (this_.dismissing) return;
                // The action is not checked here; ActionRunnable checks it when the background
                // finishes fading in.
                Function0 endAction = this.action;
                // Both animations use the full duration and this strong deceleration. Only the
                // background's animation has the end action, so the action runs once.
                DecelerateInterpolator interpolator = new DecelerateInterpolator(3.0F);
                this_.getDialogBackgroundView().animate().alpha(1.0F).setDuration(this_.duration).setInterpolator((TimeInterpolator)interpolator).withEndAction(new ActionRunnable(endAction, 1)).withLayer().start();
                // Scale goes from the 0.92 set in showWithAction back to 1.
                this_.getDialogBodyView().animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(this_.duration).setInterpolator((TimeInterpolator)interpolator).withLayer().start();
                return;
            }
            default: {
                DialogAnimator this_ = this.dialog;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Function0 endAction = this.action;
                Intrinsics.checkNotNullParameter(endAction, "$action");
                // The dialog is cancelled before the action runs.
                this_.dismiss();
                endAction.invoke();
                return;
            }
        }
    }
}
