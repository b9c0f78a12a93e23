/*
 * Wraps one hand-off as a Kotlin suspend lambda that passes the store's cached list to a page
 * callback. run() executes the body directly on the caller's thread. invoke() first makes a new
 * instance through create(), bound to the given continuation, and runs that instance instead.
 * Every path ends in invokeSuspend(), which reads tags.cachedTags and hands it to accounts.
 */
package account.storage;

import app.account.action.PageActionLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import java.util.ArrayList;

public final class AccountListStep extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageActionLambda accounts;
    public final AccountTagStore tags;

    public AccountListStep(final PageActionLambda accounts, final AccountTagStore tags,
                           final Continuation completion) {
        super(2, completion);
        this.accounts = accounts;
        this.tags = tags;
    }

    /** The form the Kotlin storage steps use: run at once, outside a coroutine of its own. */
    public AccountListStep(final PageActionLambda accounts, final AccountTagStore tags) {
        this(accounts, tags, null);
    }

    public final Object run() {
        // Runs the body with Unit as the resume value, so no continuation or new instance is
        // involved and throwOnFailure never throws here.
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation copy = (Continuation) continuation;
        // The new instance shares the same callback and store, so running it has exactly the
        // effect of running this one.
        AccountListStep step = (AccountListStep) this.create((CoroutineScope) scope, copy);
        Unit result = Unit.INSTANCE;
        // The body's own return value is dropped; invoke always answers Unit.
        step.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object resumeResult) {
        ResultKt.throwOnFailure(resumeResult);
        // Reads the cache field directly instead of calling a loader, so the store must already
        // have loaded its list; a null cache makes checkNotNull throw and the callback is not
        // called.
        ArrayList list = this.tags.cachedTags;
        Intrinsics.checkNotNull(list);
        this.accounts.invoke(list);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new AccountListStep(this.accounts, this.tags, completion);
    }
}
