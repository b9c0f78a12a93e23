package app.backup;

import context.ContextHolder;
import functions.Suspendable;
import results.TaskResult;
import tasks.BaseSwitchTask;
import app.util.ArgChecks;

/**
 * Coroutine step behind awaitSave. It queues AccountActionTask kind 3 through runWithDialog.
 */
public final class ClearContinuation extends BaseSwitchTask implements Suspendable {
    public final FileReadingFragment fragment;

    public ClearContinuation(FileReadingFragment fileReadingFragment, ContextHolder completion) {
      super(completion);
      this.fragment = fileReadingFragment;
   }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      return ((ClearContinuation)this.create((ContextHolder) continuation, scope)).invokeSuspend(TaskResult.SUCCESS);
   }

    @Override
    public final Object invokeSuspend(final Object result) {
      // A failed prior result is rethrown before anything is queued.
      ArgChecks.throwOnFailure(result);
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new AccountActionTask(fragment, 3));
      return TaskResult.SUCCESS;
   }

    @Override
    public final ContextHolder create(ContextHolder completion, Object value) {
      return new ClearContinuation(this.fragment, completion);
   }
}
