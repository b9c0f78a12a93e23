package app.camera;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.account.action.PageActionLambda;
import app.keyboard.InsetsListener;
import app.keyboard.KeyboardAction;
import app.keyboard.KeyboardPopup;
import app.keyboard.ViewState;

import com.melleno.account.lib.view.KeyboardView;

/**
 * Posted by the KeyboardView's first layout (kind 2) on the view it follows: sets up the soft
 * keyboard detection. The keyboard height goes to PageActionLambda(12), which grows the
 * KeyboardView to it; the keyboard closing goes to KeyboardAction(0), which shrinks it back.
 * From Android 11 on the height comes from the view's window insets (InsetsListener); before
 * that from the visible frame of a hidden popup (KeyboardPopup), which the KeyboardView keeps and
 * dismisses when it is detached.
 */
public final class LayoutTask implements Runnable {
    public final KeyboardView keyboardView;
    public final int kind;
    public final View view;

    public LayoutTask(KeyboardView keyboardView, int kind, View view) {
        this.keyboardView = keyboardView;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                PageActionLambda onKeyboardHeight = new PageActionLambda(12, keyboardView);
                KeyboardAction onKeyboardClosed = new KeyboardAction(keyboardView, 0);
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewCompat.setOnApplyWindowInsetsListener(view,
                            new InsetsListener(new ViewState(onKeyboardHeight, onKeyboardClosed)));
                } else {
                    keyboardView.popupHolder = new KeyboardPopup(view, onKeyboardHeight, onKeyboardClosed);
                }
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
