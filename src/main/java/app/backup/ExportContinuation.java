package app.backup;

import context.ContextHolder;
import functions.Suspendable;
import results.TaskResult;
import tasks.BaseSwitchTask;
import app.util.ArgChecks;

/**
 * Coroutine step that queues AccountActionTask kind 8 through runWithDialog.
 */
public final class ExportContinuation extends BaseSwitchTask implements Suspendable {
   
   public final FileReadingFragment fragment;
   
   public ExportContinuation(FileReadingFragment fragment, ContextHolder completion) {
      super(completion);
      this.fragment = fragment;
   }
   
   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ExportContinuation)this.create((ContextHolder) continuation, scope)).invokeSuspend(TaskResult.SUCCESS);
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
	  // A failed prior result is rethrown before anything is queued.
	  ArgChecks.throwOnFailure(result);
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new AccountActionTask(fragment, 8));
      return TaskResult.SUCCESS;
   }
   
   @Override
   public final ContextHolder create(ContextHolder completion, Object value) {
      // Only the fragment carries over, so each run is identical.
      return new ExportContinuation(this.fragment, completion);
   }
}
