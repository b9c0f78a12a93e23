/*
 * Global-layout listener with two jobs chosen by kind. Kind 0 finishes a KeyboardView's one-time
 * setup by resolving views from the root. Any other kind tracks the visible height of a
 * KeyboardPopup's window to detect the soft keyboard opening and closing, updating the popup's
 * baseHeight, heightDelta and keyboardShown fields and calling its callbacks.
 */
package app.keyboard;

import app.camera.LayoutTask;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.melleno.account.lib.view.KeyboardView;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public KeyboardLayoutListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = KeyboardView.DEFAULT_VALUE;
                KeyboardView keyboardView = (KeyboardView) obj;
                if (keyboardView.autoHeight) {
                    // Cleared first so this setup runs only on the first layout pass after
                    // autoHeight is set.
                    keyboardView.autoHeight = false;
                    keyboardView.anchorView = keyboardView.getRootView().findViewById(keyboardView.backgroundResId);
                    View findViewById = keyboardView.getRootView().findViewById(keyboardView.itemLayoutResId);
                    if (findViewById != null) {
                        // Posted so the task runs after the item view's current layout pass
                        // instead of inside it.
                        findViewById.post(new LayoutTask(keyboardView, 2, findViewById));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Compare the visible height with the remembered one to detect the keyboard
                KeyboardPopup keyboardPopup = (KeyboardPopup) obj;
                Rect rect = new Rect();
                keyboardPopup.popup.getContentView().getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                // An unchanged height means no keyboard; dismiss is sent only on the
                // shown-to-hidden transition, so repeated layouts do not repeat it.
                if (height == keyboardPopup.baseHeight) {
                    if (keyboardPopup.keyboardShown) {
                        keyboardPopup.keyboardShown = false;
                        keyboardPopup.heightDelta = 0;
                        keyboardPopup.dismissAction.invoke();
                        return;
                    }
                    return;
                } else if (keyboardPopup.baseHeight == 0) {
                    keyboardPopup.baseHeight = height;
                    return;
                } else {
                    // Negative when the frame shrank; e.g. base 1800 and visible 1000 give -800.
                    int i2 = height - keyboardPopup.baseHeight;
                    if (i2 != keyboardPopup.heightDelta) {
                        // The frame grew with no keyboard shown, so the new height becomes the
                        // reference; while shown, growth is ignored until the height returns to
                        // the base.
                        if (i2 >= 0) {
                            if (keyboardPopup.keyboardShown) {
                                return;
                            }
                            keyboardPopup.baseHeight = height;
                            return;
                        }
                        keyboardPopup.keyboardShown = true;
                        keyboardPopup.heightDelta = i2;
                        // Negated so listeners get a positive height, e.g. 800 for a delta of
                        // -800.
                        keyboardPopup.callback.invoke(Integer.valueOf(-i2));
                        return;
                    }
                    return;
                }
        }
    }
}
