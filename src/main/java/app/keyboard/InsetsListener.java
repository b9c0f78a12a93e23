package app.keyboard;

import account.storage.ViewState;

import app.account.action.PageActionLambda;

import app.viewtree.InsetsCallback;
import app.viewtree.WindowInsets;

import android.view.View;

public final class InsetsListener implements InsetsCallback {
    public final Object target;

    public InsetsListener(Object obj) {
        this.target = obj;
    }

    @Override // app.viewtree.InsetsCallback
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Object obj = this.target;
        // When the type-8 value is positive, the callback gets it minus the type-7 value. For
        // example, 900 and 100 send 800. Otherwise dismissAction runs.
        int i = windowInsets.insetsCompat.getInsets(7).value;
        int i2 = windowInsets.insetsCompat.getInsets(8).value;
        if (i2 > 0) {
            Integer iValueOf = Integer.valueOf(i2 - i);
            ViewState viewState = (ViewState) obj;
            ((PageActionLambda) viewState.callback).invokeSuspend(iValueOf);
        } else {
            ViewState viewState2 = (ViewState) obj;
            ((KeyboardAction) viewState2.dismissAction).invoke();
        }
        // Returns the same insets it received, unchanged.
        return windowInsets;
    }
}
