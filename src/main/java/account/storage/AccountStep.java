/*
 * Wraps an AccountsTask as a Kotlin suspend lambda whose body calls the task once and completes
 * with Unit. run() executes the body directly on the caller's thread. invoke() builds a copy bound
 * to the given continuation through create() and runs that copy.
 */
package account.storage;

import app.account.AccountsTask;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class AccountStep extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AccountsTask session;

    public AccountStep(final AccountsTask session,
                       final Continuation completion) {
        super(2, completion);
        this.session = session;
    }

    /** The form the Kotlin storage steps use: run at once, outside a coroutine of its own. */
    public AccountStep(final AccountsTask session) {
        this(session, null);
    }

    public final Object run() {
        // No coroutine machinery is involved, so the task runs synchronously, and anything it
        // throws reaches the caller of run().
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create() reuses the same session, so the copy calls the same task.
        AccountStep step = (AccountStep) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        step.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        // The task's own return value is ignored; the step always completes with Unit.
        session.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new AccountStep(this.session, completion);
    }
}
