/*
 * Shared stateless single-argument callback that ignores its argument and returns Unit, for places
 * that need a Function1 but want no action.
 */
package account.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentityStringHandler extends Lambda implements Function1 {
    public static final IdentityStringHandler INSTANCE = new IdentityStringHandler(1);

    // Accepts the entered text and does nothing with it.
    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    public IdentityStringHandler(int arity) {
        super(arity);
    }
}
