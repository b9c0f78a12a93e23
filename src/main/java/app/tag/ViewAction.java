/*
 * Runnable that acts on a view by kind. Kind 0 restores the view to full opacity, and any other
 * kind asks the input method manager to show the soft keyboard for it.
 */
package app.tag;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewAction(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Make the new tag view fully visible
                View view = this.view;
                view.setAlpha(1.0f);
                return;
            default:
                // Show the soft keyboard for the view
                View view2 = this.view;
                // Class-based lookup of the input method service from the view's own context.
                Object systemService = view2.getContext().getSystemService(InputMethodManager.class);
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                // SHOW_IMPLICIT marks the request as not made directly by the user, so the system
                // may choose not to show the keyboard.
                inputMethodManager.showSoftInput(view2, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}
