/*
 * Wraps one no-argument action as a Kotlin suspend lambda that just invokes it. run() calls the
 * body at once with Unit. invoke() first builds a fresh instance through create() for the given
 * continuation and runs that instead, so each path calls the action once.
 */
package account.storage;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class AccountMutationStep extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Lambda target;

    public AccountMutationStep(final Function0 mutator,
                               final Continuation completion) {
        super(2, completion);
        // The action must be a Kotlin Lambda subclass, such as a StoreMode instance; any other
        // Function0 makes this cast throw ClassCastException at construction.
        this.target = (Lambda) mutator;
    }

    /** The form the Kotlin storage steps use: run at once, outside a coroutine of its own. */
    public AccountMutationStep(final Function0 mutator) {
        this(mutator, null);
    }

    public final Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The copy keeps the same action, so only the continuation differs from this instance.
        AccountMutationStep step = (AccountMutationStep) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        step.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The resume value is always Unit on the shown paths, so this check passes and the action
        // runs.
        ResultKt.throwOnFailure(result);
        ((Function0) target).invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new AccountMutationStep((Function0) this.target, completion);
    }
}
