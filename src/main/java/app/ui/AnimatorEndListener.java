/*
 * Reacts only to the end of a PinVerifyFragment animation; the other callbacks do nothing. On end
 * it unlocks input, then either opens LockedPage when ArgChecks reports a lockout or clears the
 * entered input and redraws the dots.
 */
package app.ui;

import android.animation.Animator;

import app.account.callback.BasePage;
import app.locked.LockedPage;
import app.util.ArgChecks;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final PinVerifyFragment host;

    public AnimatorEndListener(PinVerifyFragment pinVerifyFragment) {
        this.host = pinVerifyFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PinVerifyFragment pinVerifyFragment = host;
        // Cleared before the lockout check so input is unlocked on both paths.
        pinVerifyFragment.inputLocked = false;
        if (ArgChecks.isLockedOut()) {
            BasePage.startPage(pinVerifyFragment, new LockedPage());
            return;
        }
        StringBuilder sb = pinVerifyFragment.inputBuilder;
        Intrinsics.checkNotNullParameter(sb, "<this>");
        // Empties the fragment's own builder in place; refreshDots then redraws for the now-empty
        // input.
        sb.setLength(0);
        pinVerifyFragment.refreshDots();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
