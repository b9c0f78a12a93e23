/*
 * Zero-argument Kotlin function bound to a KeyboardView whose kind picks the job. Kind 0 releases
 * the layout suppression and animates the view back to its minimum height. Any other kind calls
 * the view's show listener if one is set.
 */
package app.keyboard;

import com.melleno.account.lib.view.KeyboardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardAction extends Lambda implements Function0 {
    public final int kind;
    public final KeyboardView view;

    public KeyboardAction(KeyboardView keyboardView, int i) {
        super(0);
        this.kind = i;
        this.view = keyboardView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                KeyboardView keyboardView = this.view;
                keyboardView.suppressLayout = false;
                // Passing null means nothing runs when this height animation finishes.
                keyboardView.animateHeight(KeyboardView.minHeightOf(keyboardView), null);
                return Unit.INSTANCE;
            default:
                Function0 listener = this.view.onShowListener;
                if (listener != null) {
                    listener.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
