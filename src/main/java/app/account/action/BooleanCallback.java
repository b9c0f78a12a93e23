/*
 * Adapts a one-argument PageActionLambda to a no-argument Function0 by fixing its Boolean
 * argument: type 0 passes TRUE, and any other type passes FALSE.
 */
package app.account.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda implements Function0 {
    public final int type;
    public final PageActionLambda callback;

    /**
     * super(0) sets the Kotlin lambda arity to zero.
     */
    public BooleanCallback(PageActionLambda pageActionLambda, int i) {
        super(0);
        this.type = i;
        this.callback = pageActionLambda;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
