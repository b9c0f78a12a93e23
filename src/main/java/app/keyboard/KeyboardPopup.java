/*
 * Detects the soft keyboard without a view inset. It places a zero-width, full-height empty popup
 * whose visible frame shrinks when the keyboard covers it. Its fields hold the reference height,
 * current delta and shown flag, which KeyboardLayoutListener of kind 1 reads and updates on every
 * layout of the popup's content.
 */
package app.keyboard;

import app.account.action.PageActionLambda;

import app.camera.DispatchTask;

import android.view.View;
import android.widget.PopupWindow;

public final class KeyboardPopup {
    /**
     * Zero until the first layout pass stores the popup's visible height as the no-keyboard
     * reference.
     */
    public int baseHeight;
    public final View anchor;
    public final PageActionLambda callback;
    public int heightDelta;
    public boolean keyboardShown;
    public final KeyboardAction dismissAction;
    public final PopupWindow popup = new PopupWindow();
    public final KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(1, this);

    public KeyboardPopup(View view, PageActionLambda pageActionLambda, KeyboardAction keyboardAction) {
        this.anchor = view;
        this.callback = pageActionLambda;
        this.dismissAction = keyboardAction;
        // Zero-width, full-height transparent popup whose visible frame tracks the keyboard
        View view2 = new View(view.getContext());
        PopupWindow popupWindow = this.popup;
        popupWindow.setContentView(view2);
        // These modes set how the popup's window reacts to the keyboard, which the visible-frame
        // tracking depends on.
        popupWindow.setSoftInputMode(21);
        popupWindow.setInputMethodMode(1);
        popupWindow.setWidth(0);
        popupWindow.setHeight(-1);
        popupWindow.getContentView().setBackgroundColor(0);
        // The listener is attached before the post below, so it is in place when the popup first
        // lays out.
        popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // Posted to the anchor so the task runs on the anchor's thread after the anchor's pending
        // work.
        view.post(new DispatchTask(7, this));
    }
}
