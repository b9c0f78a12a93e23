/*
 * Carries one step of DialogAnimator's slide style. showWithAction posts it with mode 0, and
 * hideWithAction attaches it with mode 1 to the background fade-out.
 */
package app.dialog;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SlideInRunnable implements Runnable {
    public final int mode;
    public final DialogAnimator dialog;
    public final Function0 action;

    public SlideInRunnable(DialogAnimator dialog, Function0 action, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void run() {
        // mode 0 plays the slide-in; any other mode runs after the slide-out has finished
        switch (mode) {
            case 0: {
                DialogAnimator this_ = this.dialog;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Hidden before this ran: the exit animation is under way, and animating in would cancel it.
                if (this_.dismissing) return;
                Function0 endAction = this.action;
                // The height is read now, after posting, not in showWithAction. For example, a 600
                // px body starts 600 px below its rest position.
                this_.getDialogBodyView().setTranslationY((float)this_.getDialogBodyView().getHeight());
                // The body is made opaque at once, so it is seen whole as it slides; only the
                // background fades.
                this_.getDialogBodyView().setAlpha(1.0F);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(3.0F);
                // Only the background's animation carries the end action, so the caller's action
                // runs once, when the background reaches full opacity.
                this_.getDialogBackgroundView().animate().alpha(1.0F).setInterpolator((TimeInterpolator)interpolator).setDuration(this_.duration).withEndAction(new ActionRunnable(endAction, 0)).withLayer().start();
                this_.getDialogBodyView().animate().translationY(0.0F).setInterpolator((TimeInterpolator)interpolator).setDuration(this_.duration).withLayer().start();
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
