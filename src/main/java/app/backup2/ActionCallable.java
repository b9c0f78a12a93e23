/*
 * Wraps a Kotlin no-argument function as a Function0, with an int mode fixed at construction that
 * chooses what invoke returns. Modes 0, 1 and 2 run the function and return Unit. Any other mode
 * returns the function's result cast to a List, or an empty list if it throws
 * SSLPeerUnverifiedException.
 */
package app.backup2;

import kotlin.collections.CollectionsKt;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionCallable extends Lambda implements Function0 {
    public final Lambda delegate;
    public final int mode;

    public ActionCallable(Function0 function, int mode) {
        super(0);
        this.mode = mode;
        // Each branch stores the function the same way; only invoke reads mode.
        switch (mode) {
            case 3:
                this.delegate = (Lambda) function;
                break;
            case 2:
                this.delegate = (Lambda) function;
                break;
            case 1:
                this.delegate = (Lambda) function;
                break;
            case 0:
            default:
                this.delegate = (Lambda) function;
                break;
        }
    }

    @Override
    public Object invoke() {
        switch (mode) {
            default:
                try {
                    // Java rejects a catch of a checked exception that the try block cannot throw,
                    // so this unreachable throw keeps the catch legal; the Kotlin delegate can
                    // still throw it undeclared.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    Object result = ((Function0) delegate).invoke();
                    return (List<Object>) result;
                } catch (SSLPeerUnverifiedException e) {
                    return CollectionsKt.emptyList();
                }
            case 2:
                ((Function0) delegate).invoke();
                return Unit.INSTANCE;
            case 1:
                ((Function0) delegate).invoke();
                return Unit.INSTANCE;
            case 0:
                ((Function0) delegate).invoke();
                return Unit.INSTANCE;
        }
    }
}
