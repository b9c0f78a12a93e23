/*
 * Turns window-inset changes into keyboard events for a ViewState target. It measures the IME's
 * bottom inset, reports the part above the system bars to the state's callback while the keyboard
 * shows, and runs its dismiss action once the IME inset drops to zero.
 */
package app.keyboard;


import app.account.action.PageActionLambda;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final Object target;

    public InsetsListener(Object obj) {
        this.target = obj;
    }

    @Override // app.viewtree.InsetsCallback
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Object obj = this.target;
        int i = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        int i2 = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        if (i2 > 0) {
            // Subtracts the navigation area so only the keyboard's own height is reported; e.g.
            // IME bottom 900 with system bars 48 gives 852.
            Integer iValueOf = Integer.valueOf(i2 - i);
            ViewState viewState = (ViewState) obj;
            ((PageActionLambda) viewState.callback).invoke(iValueOf);
        } else {
            ViewState viewState2 = (ViewState) obj;
            ((KeyboardAction) viewState2.dismissAction).invoke();
        }
        // Returns the insets unchanged so child views still receive them.
        return windowInsets;
    }
}
