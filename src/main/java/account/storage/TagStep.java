package account.storage;

import app.continuation.ContextHolder;
import app.coroutines.CoroutineHolder;
import app.functions.Action;
import app.functions.Suspendable;
import app.result.TaskResult;
import app.runtime.AbstractTask;
import app.tasks.BaseSwitchTask;
import app.util.ArgChecks;

public final class TagStep extends BaseSwitchTask implements Suspendable {

    public final AbstractTask store;

    public TagStep(final Action store, final ContextHolder completion) {
        super(completion);
        this.store = (AbstractTask) store;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TagStep step = (TagStep) copyWith(
                (ContextHolder) continuation, (CoroutineHolder) scope);
        TaskResult result = TaskResult.DONE;
        step.run(result);
        return result;
    }

    @Override
    public final Object run(final Object result) {
        ArgChecks.checkNotNull(result);
        ((Action) store).invoke();
        return TaskResult.DONE;
    }

    @Override
    public final ContextHolder copyWith(ContextHolder completion, Object scope) {
        return new TagStep((Action) this.store, completion);
    }
}
