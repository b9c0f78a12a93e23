/*
 * Dispatches a long press by the case index given at construction. Case 0 treats the target as a
 * PinVerifyFragment and wipes its typed PIN, and any other index treats the target as a Function0
 * and calls it. Both paths return true, which tells Android the long press was consumed.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import android.view.View;

import com.melleno.account.lib.view.TitleBar;

/**
 * @Description: 长按事件监听
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int caseIndex;
    public final Object target;

    public ItemLongClickListener(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object obj = this.target;
        switch (this.caseIndex) {
            case 0: {
                // Long press clears the whole PIN input
                PinVerifyFragment fragment = (PinVerifyFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "");
                View dotContainer = fragment.mLayoutDotContainer;
                // If the dot container was never set, the helper throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (dotContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutDotContainer");
                    throw null;
                }
                dotContainer.performHapticFeedback(1);
                StringBuilder input = fragment.inputBuilder;
                Intrinsics.checkNotNullParameter(input, "<this>");
                // setLength(0) empties the builder in place, so the fragment keeps the same
                // StringBuilder, and refreshDots then redraws the dots for the empty input.
                input.setLength(0);
                fragment.refreshDots();
                return true;
            }
            default: {
                Function0 callback = (Function0) obj;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                callback.invoke();
                return true;
            }
        }
    }
}
