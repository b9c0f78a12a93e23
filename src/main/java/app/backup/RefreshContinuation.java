package app.backup;

import context.ContextHolder;
import functions.Suspendable;
import results.TaskResult;
import tasks.BaseSwitchTask;
import app.util.ArgChecks;

/**
 * Coroutine step that queues AccountActionTask kind 6 through runWithDialog.
 */
public final class RefreshContinuation extends BaseSwitchTask implements Suspendable {
    public final FileReadingFragment fragment;

    public RefreshContinuation(FileReadingFragment fragment, ContextHolder completion) {
      super(completion);
      this.fragment = fragment;
   }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      return ((RefreshContinuation)this.create((ContextHolder) continuation, scope)).invokeSuspend(TaskResult.SUCCESS);
   }

    @Override
    public final Object invokeSuspend(final Object result) {
      // A failed prior result is rethrown before anything is queued.
      ArgChecks.throwOnFailure(result);
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new AccountActionTask(fragment, 6));
      return TaskResult.SUCCESS;
   }

    @Override
    public final ContextHolder create(ContextHolder completion, Object value) {
      // Only the fragment carries over, so each run is identical.
      return new RefreshContinuation(this.fragment, completion);
   }
}
