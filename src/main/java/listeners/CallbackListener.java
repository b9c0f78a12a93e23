package listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Hands a Kotlin function to a dialog button that takes a Lambda; kind tells the button apart. */
public final class CallbackListener extends Lambda implements Function0 {
    public final Function0 action;
    public final int kind;

    public CallbackListener(Function0 action, int kind) {
        super(0);
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
