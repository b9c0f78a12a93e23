/*
 * Supplies ten shared no-argument actions, MODE_0 to MODE_9, that differ only by ordinal. invoke()
 * returns Unit for every ordinal, so passing any instance as a follow-up action, for example to
 * AccountTagStore.saveAccounts, runs nothing further. The named constants are aliases onto those
 * ten instances. IoDispatcher and MainCoroutine share MODE_9, so they are the same object.
 */
package account.storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreMode extends Lambda implements Function0 {

    /**
     * Every constant passes 0 as the Lambda arity, matching Function0. The second argument becomes
     * the ordinal.
     */
    public static final StoreMode MODE_0 = new StoreMode(0, 0);
    public static final StoreMode MODE_1 = new StoreMode(0, 1);
    public static final StoreMode MODE_2 = new StoreMode(0, 2);
    public static final StoreMode MODE_3 = new StoreMode(0, 3);
    public static final StoreMode MODE_4 = new StoreMode(0, 4);
    public static final StoreMode MODE_5 = new StoreMode(0, 5);
    public static final StoreMode MODE_6 = new StoreMode(0, 6);
    public static final StoreMode MODE_7 = new StoreMode(0, 7);
    public static final StoreMode MODE_8 = new StoreMode(0, 8);
    public static final StoreMode MODE_9 = new StoreMode(0, 9);

    // The names the callers give the save modes; like MODE_0..MODE_9, each completes with nothing more to do.
    public static final StoreMode ADD = MODE_0;
    public static final StoreMode UPDATE = MODE_1;
    public static final StoreMode TAGS = MODE_2;
    public static final StoreMode PERSIST = MODE_3;
    public static final StoreMode PRIMARY = MODE_4;
    public static final StoreMode SECONDARY = MODE_5;
    public static final StoreMode TagSave = MODE_6;
    public static final StoreMode TagDelete = MODE_7;
    public static final StoreMode TagClear = MODE_8;
    public static final StoreMode IoDispatcher = MODE_9;
    /**
     * MainCoroutine is the same instance as IoDispatcher, so comparing the two by identity gives
     * true.
     */
    public static final StoreMode MainCoroutine = MODE_9;

    public final int ordinal;

    /**
     * arg goes to Lambda as the arity. Values other than 0 would not match the Function0 this
     * class implements.
     */
    public StoreMode(int arg, int ordinal) {
        super(arg);
        this.ordinal = ordinal;
    }

    @Override
    public final Object invoke() {
        // Every branch, including default for ordinals outside 0 to 9, returns Unit.INSTANCE, so
        // the result does not depend on the ordinal.
        switch (this.ordinal) {
            case 0: return Unit.INSTANCE;
            case 1: return Unit.INSTANCE;
            case 2: return Unit.INSTANCE;
            case 3: return Unit.INSTANCE;
            case 4: return Unit.INSTANCE;
            case 5: return Unit.INSTANCE;
            case 6: return Unit.INSTANCE;
            case 7: return Unit.INSTANCE;
            case 8: return Unit.INSTANCE;
            default: return Unit.INSTANCE;
        }
    }
}
