/*
 * Seven shared Function0 singletons, told apart by an ordinal from 0 to 6, serve as dialog
 * actions, such as NONE and CLOSE in BottomConfirmDialog. invoke returns Unit.INSTANCE for every
 * ordinal, so calling any of them has no side effect. They differ only in identity and ordinal.
 */
package account.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogChoice extends Lambda implements Function0 {
    public static final DialogChoice BACK;
    public static final DialogChoice CANCEL;
    public static final DialogChoice CLOSE;
    public static final DialogChoice CONFIRM;
    public static final DialogChoice NONE;
    public static final DialogChoice OTHER;
    public static final DialogChoice SKIP;
    public final int ordinal;

    static {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        NONE = new DialogChoice(0, 0);
        CLOSE = new DialogChoice(0, 1);
        CONFIRM = new DialogChoice(0, 2);
        CANCEL = new DialogChoice(0, 3);
        BACK = new DialogChoice(0, 4);
        OTHER = new DialogChoice(0, 5);
        SKIP = new DialogChoice(0, 6);
    }

    public DialogChoice(int arity, int ordinal) {
        super(arity);
        this.ordinal = ordinal;
    }

    @Override
    public final Object invoke() {
        int i = this.ordinal;
        // Each branch returns Unit.INSTANCE, as does any ordinal outside 0 to 6.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5 && i != 6) {
                                return Unit.INSTANCE;
                            }
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
