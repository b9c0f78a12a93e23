/*
 * Coroutine body that, when resumed, passes InitPageTask type 0 (open HomePage) to the page's
 * runWithDialog. create builds a fresh instance for each start, as Kotlin suspend lambdas require,
 * and invoke runs that instance's body directly.
 */
package app.account.init;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class SetPasswordCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InitPage page;

    public SetPasswordCallback(InitPage initPage, Continuation kotlinCoroutines) {
        super(2, kotlinCoroutines);
        this.page = initPage;
    }

    @Override
    public final Continuation create(Object obj, Continuation kotlinCoroutines) {
        return new SetPasswordCallback(this.page, kotlinCoroutines);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((SetPasswordCallback) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        // The body's result is discarded and Unit is returned.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before the page is touched.
        ResultKt.throwOnFailure(obj);
        InitPage initPage = this.page;
        initPage.runWithDialog(new InitPageTask(initPage, 0));
        return Unit.INSTANCE;
    }
}
