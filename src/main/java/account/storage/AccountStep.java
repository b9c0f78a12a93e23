package account.storage;

import app.account.AccountsTask;
import app.continuation.ContextHolder;
import app.coroutines.CoroutineHolder;
import app.functions.Suspendable;
import app.result.TaskResult;
import app.tasks.BaseSwitchTask;
import app.util.ArgChecks;

public final class AccountStep extends BaseSwitchTask implements Suspendable {

    public final AccountsTask session;

    public AccountStep(final AccountsTask session,
                       final ContextHolder completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AccountStep step = (AccountStep) copyWith(
                (ContextHolder) continuation, (CoroutineHolder) scope);
        TaskResult result = TaskResult.DONE;
        step.run(result);
        return result;
    }

    @Override
    public final Object run(final Object result) {
        ArgChecks.checkNotNull(result);
        session.run();
        return TaskResult.DONE;
    }

    @Override
    public final ContextHolder copyWith(ContextHolder completion, Object scope) {
        return new AccountStep(this.session, completion);
    }
}
