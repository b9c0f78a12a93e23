package app.account;

import coroutines.CoroutineHolder;

import context.ContextHolder;

import tasks.BaseSwitchTask;

import results.TaskResult;

import functions.Suspendable;

import app.util.ArgChecks;

/**
 * Coroutine step that runs StartPage.checkExpiry once for the given page.
 */
public final class StartupStep extends BaseSwitchTask implements Suspendable {
    public final StartPage startPage;

    public StartupStep(StartPage startPage, ContextHolder contextHolder) {
        super(contextHolder);
        this.startPage = startPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartupStep startupStep = (StartupStep) create((ContextHolder) obj2, (CoroutineHolder) obj);
        TaskResult taskResult = TaskResult.UNIT;
        // The body's return value is discarded, so invoke always yields UNIT.
        startupStep.invokeSuspend(taskResult);
        return taskResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value must be non-null. invoke always passes UNIT.
        ArgChecks.checkNotNull(obj);
        StartPage.checkExpiry(this.startPage);
        return TaskResult.UNIT;
    }

    @Override
    public final ContextHolder create(ContextHolder contextHolder, Object obj) {
        return new StartupStep(this.startPage, contextHolder);
    }
}
