/*
 * Keeps this view's height tracking a minimum height, which is the anchor view's current height
 * when anchorView is set and the defaultMinHeight attribute otherwise. On each layout pass it
 * compares that value with lastHeight. If they differ, it animates from the current height to the
 * new value over 160 ms, except while suppressLayout is set. A KeyboardLayoutListener registered
 * at construction and an optional KeyboardPopup are both detached when the view leaves the window,
 * and the popup is dismissed.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import app.keyboard.AnimatorAction;
import app.keyboard.KeyboardAction;
import app.keyboard.KeyboardAnimListener;
import app.keyboard.KeyboardLayoutListener;
import app.keyboard.KeyboardPopup;

import kotlin.jvm.functions.Function0;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class KeyboardView extends View {
    public static final int DEFAULT_VALUE = 0;

    public boolean autoHeight = true;

    public KeyboardPopup popupHolder;

    public final float defaultMinHeight;
    public final int backgroundResId;
    public final int itemLayoutResId;
    public boolean suppressLayout;

    public int lastHeight;

    public Function0 onShowListener;

    public View anchorView;

    public final KeyboardLayoutListener layoutListener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.KEYBOARD_VIEW, 0, 0);
        // Missing attributes give -1 for the item layout, 0 for the background and 0f for the
        // minimum height.
        itemLayoutResId = typedArray.getResourceId(2, -1);
        backgroundResId = typedArray.getResourceId(1, 0);
        defaultMinHeight = typedArray.getDimension(0, 0.0f);
        typedArray.recycle();

        layoutListener = new KeyboardLayoutListener(0, this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * A static entry point that lets other classes read the private minimum height.
     */
    public static final int minHeightOf(KeyboardView keyboardView) {
        return keyboardView.getMinHeight();
    }

    private final int getMinHeight() {
        View view = anchorView;
        // Only a null anchorView falls back to the attribute; an anchor that has not been laid out
        // yet reports 0. The float is truncated, so 240.7f becomes 240.
        Number number = view == null ? defaultMinHeight : view.getHeight();
        return number.intValue();
    }

    public final void setOnShowListener(Function0 listener) {
        onShowListener = listener;
    }

    public final void animateHeight(int height, KeyboardAction listener) {
        int h1 = getHeight();
        // The animation starts from getHeight() at call time, and each frame is passed to a
        // KeyboardAnimListener bound to this view; the optional KeyboardAction is wrapped in an
        // AnimatorAction.
        ValueAnimator animator = ValueAnimator.ofInt(h1, height);
        animator.setDuration(160L);
        animator.addUpdateListener(new KeyboardAnimListener(0, this));
        if (listener != null) {
            animator.addListener(new AnimatorAction(0, listener));
        }
        animator.start();
    }

    /**
     * The names the keyboard callback (PageActionLambda 12) uses: isAnimating is suppressLayout,
     * set while the view follows the keyboard height, and animateToHeight is animateHeight.
     */
    public final boolean isAnimating() {
        return suppressLayout;
    }

    public final void setAnimating(boolean animating) {
        suppressLayout = animating;
    }

    public final void animateToHeight(int height, KeyboardAction listener) {
        animateHeight(height, listener);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (suppressLayout) {
            return;
        }

        int minHeight = getMinHeight();
        // lastHeight starts at 0, so the first layout with a nonzero minimum animates; later
        // passes animate only when the anchor's height or the fallback value changes.
        boolean minHeightChanged = (lastHeight != minHeight);

        if (minHeightChanged) {
            lastHeight = minHeight;
            animateHeight(minHeight, null);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener added in the constructor stops layout callbacks after detach; the
        // popup's own content listener is removed before the popup is dismissed.
        ViewTreeObserver vo = getViewTreeObserver();
        vo.removeOnGlobalLayoutListener(layoutListener);
        KeyboardPopup popup = popupHolder;
        if (popup != null) {
            PopupWindow window = popup.popup;
            View content = window.getContentView();
            ViewTreeObserver vo2 = content.getViewTreeObserver();
            vo2.removeOnGlobalLayoutListener(popup.layoutListener);
            window.dismiss();
        }
    }

    public static void animateToMinHeight(KeyboardView keyboardView) {
        // Unlike onLayout, this does not update lastHeight.
        int minHeight = keyboardView.getMinHeight();
        keyboardView.animateHeight(minHeight, null);
    }

}
