package account.storage;

import app.account.action.PageActionLambda;
import app.continuation.ContextHolder;
import app.coroutines.CoroutineHolder;
import app.functions.Suspendable;
import app.result.TaskResult;
import app.runtime.Intrinsics;
import app.tasks.BaseSwitchTask;
import app.util.ArgChecks;

import java.util.ArrayList;

public final class AccountListStep extends BaseSwitchTask implements Suspendable {

    public final PageActionLambda accounts;
    public final AccountTagStore tags;

    public AccountListStep(final PageActionLambda accounts, final AccountTagStore tags,
                           final ContextHolder completion) {
        super(completion);
        this.accounts = accounts;
        this.tags = tags;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ContextHolder copy = (ContextHolder) continuation;
        AccountListStep step = (AccountListStep) this.copyWith(copy, (CoroutineHolder) scope);
        TaskResult result = TaskResult.DONE;
        step.run(result);
        return result;
    }

    @Override
    public final Object run(final Object resumeResult) {
        ArgChecks.checkNotNull(resumeResult);
        ArrayList list = this.tags.cachedTags;
        Intrinsics.checkNotNull(list);
        this.accounts.persistAccounts(list);
        return TaskResult.DONE;
    }

    @Override
    public final ContextHolder copyWith(ContextHolder completion, Object scope) {
        return new AccountListStep(this.accounts, this.tags, completion);
    }
}
