/*
 * A zero-argument Kotlin Lambda whose invoke returns Unit.INSTANCE for either parameter value, so
 * it serves as a do-nothing callback. The two shared instances differ only in parameter.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogAction extends Lambda implements Function0 {

    public static final DialogAction DEFAULT_ACTION;
    public static final DialogAction ALTERNATE_ACTION;

    @Override
    public Object invoke() {
        switch (parameter) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

    public DialogAction(int arity, int parameter) {
        super(arity);
        this.parameter = parameter;
    }
    public final int parameter;

    static {
        // Both are built once at class load; arity 0 matches Function0.
        DEFAULT_ACTION = new DialogAction(0, 0);
        ALTERNATE_ACTION = new DialogAction(0, 1);
    }
}
