package account.storage;

import app.continuation.ContextHolder;
import app.coroutines.CoroutineHolder;
import app.functions.Action;
import app.functions.Suspendable;
import app.result.TaskResult;
import app.runtime.AbstractTask;
import app.tasks.BaseSwitchTask;
import app.util.ArgChecks;

public final class AccountMutationStep extends BaseSwitchTask implements Suspendable {

    public final AbstractTask target;

    public AccountMutationStep(final Action mutator,
                               final ContextHolder completion) {
        super(completion);
        this.target = (AbstractTask) mutator;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AccountMutationStep step = (AccountMutationStep) copyWith(
                (ContextHolder) continuation, (CoroutineHolder) scope);
        TaskResult result = TaskResult.DONE;
        step.run(result);
        return result;
    }

    @Override
    public final Object run(final Object result) {
        ArgChecks.checkNotNull(result);
        ((Action) target).invoke();
        return TaskResult.DONE;
    }

    @Override
    public final ContextHolder copyWith(ContextHolder completion, Object scope) {
        return new AccountMutationStep((Action) this.target, completion);
    }
}
