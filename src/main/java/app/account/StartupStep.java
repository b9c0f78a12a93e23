/*
 * Wraps StartPage.checkExpiry in a Kotlin suspend lambda: create makes a fresh copy for each
 * continuation, and invoke builds one and runs its body straight away.
 */
package app.account;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class StartupStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StartPage startPage;

    public StartupStep(StartPage startPage, Continuation contextHolder) {
        super(2, contextHolder);
        this.startPage = startPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded; invoke always yields Unit.
        StartupStep startupStep = (StartupStep) create(obj, (Continuation) obj2);
        Unit taskResult = Unit.INSTANCE;
        startupStep.invokeSuspend(taskResult);
        return taskResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure result, so checkExpiry runs only on success.
        ResultKt.throwOnFailure(obj);
        StartPage.checkExpiry(this.startPage);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation contextHolder) {
        return new StartupStep(this.startPage, contextHolder);
    }
}
