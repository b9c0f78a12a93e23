package app.keyboard;

import anim.AnimationRunner;

import input.InputHelper;

import tint.TintTarget;

import tintspec.TintEntry;
import tintspec.TintSpec;

import app.viewtree.ViewTransition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The kind fixes the target's type. 0 is KeyboardAction, 1 ViewTransition, 2 AnimationRunner, 3
 * HideBottomViewOnScrollBehavior, 4 InputHelper and 5 ActionBarOverlayLayout. At end, other kinds
 * expect a TintTarget; at start, kind 6 does. A mismatched target fails the cast.
 */
public final class AnimatorAction extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Always kind 1 with the transition as target.
     */
    public AnimatorAction(ViewTransition transition, View view) {
        this.kind = 1;
        this.target = transition;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            // Animator.cancel also calls onAnimationEnd, so a cancelled transition runs
            // cancelAnimation and then finishAnimation.
            case 1:
                ((ViewTransition) obj).cancelAnimation();
                return;
            case 5:
                // Same reset as in onAnimationEnd, which also follows a cancel, so it runs twice
                // there with the same result.
                ActionBarOverlayLayout actionBarOverlayLayoutVar = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayoutVar.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayoutVar.mAnimatingForFling = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((KeyboardAction) obj).invoke();
                return;
            case 1:
                ((ViewTransition) obj).finishAnimation();
                return;
            case 2:
                AnimationRunner runner = (AnimationRunner) obj;
                runner.finish();
                // Detaches itself so a reused animator does not call finish again.
                animator.removeListener(this);
                return;
            case 3:
                ((HideBottomViewOnScrollBehavior) obj).currentAnimator = null;
                return;
            case 4:
                InputHelper inputHelper = (InputHelper) obj;
                // prepare runs before the same animator restarts, so every end starts another run.
                inputHelper.prepare();
                inputHelper.animator.start();
                return;
            case 5:
                ActionBarOverlayLayout actionBarOverlayLayoutVar = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayoutVar.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayoutVar.mAnimatingForFling = false;
                return;
            default:
                // Restore each entry's tint list once the animation is over
                TintTarget tintTarget = (TintTarget) obj;
                // Iterates over a copy, so changes to items during the loop cannot break the
                // iteration.
                Iterator it = new ArrayList(tintTarget.items).iterator();
                while (it.hasNext()) {
                    TintSpec spec = ((TintEntry) it.next()).item;
                    // Entries without a tint list are skipped.
                    if (spec.tint != null) {
                        tintTarget.setTintList(spec.tint);
                    }
                }
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                ((ViewTransition) obj).startAnimation();
                return;
            case 6:
                // Apply the tint color for each entry's current state
                TintTarget tintTarget2 = (TintTarget) obj;
                Iterator itIterator = new ArrayList(tintTarget2.items).iterator();
                while (itIterator.hasNext()) {
                    TintSpec spec2 = ((TintEntry) itIterator.next()).item;
                    ColorStateList colorStateList = spec2.tint;
                    if (colorStateList != null) {
                        // Uses the list's default color when the entry's state has no match.
                        tintTarget2.setTint(colorStateList.getColorForState(spec2.state, colorStateList.getDefaultColor()));
                    }
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
