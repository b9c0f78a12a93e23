/*
 * Animator listener that picks its behaviour from the kind code given at construction. When an
 * animation ends with kind 0, it runs the target as a KeyboardAction, and with any other kind it
 * throws IllegalStateException. Start and cancel always fall through to the adapter's empty
 * defaults.
 */
package app.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorAction extends AnimatorListenerAdapter {
    /**
     * Untyped so one listener class can serve several kinds; its real type is fixed by kind, and
     * for kind 0 it must be a KeyboardAction or the cast at end fails.
     */
    public final Object target;
    public final int kind;

    public AnimatorAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            // Fires after the animation completes, so the action sees the final animated values.
            case 0:
                ((KeyboardAction) obj).invoke();
                return;
            default:
                throw new IllegalStateException();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
