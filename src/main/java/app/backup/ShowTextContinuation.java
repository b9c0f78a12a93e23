package app.backup;

import context.ContextHolder;
import functions.Suspendable;
import results.TaskResult;
import tasks.BaseSwitchTask;
import app.util.ArgChecks;

/**
 * Coroutine step that queues an ActionRunnable kind 1 text dialog through runWithDialog.
 */
public final class ShowTextContinuation extends BaseSwitchTask implements Suspendable {
   
   public final FileReadingFragment fragment;
   
   public final String text;
   
   public ShowTextContinuation(FileReadingFragment fileReadingFragment, String text, ContextHolder continuation) {
      super(continuation);
      this.fragment = fileReadingFragment;
      this.text = text;
   }
   
   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Builds a fresh step bound to the given continuation and runs it at once.
      return ((ShowTextContinuation)this.create((ContextHolder) continuation, scope)).invokeSuspend(TaskResult.SUCCESS);
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
	  // A failed prior result is rethrown here, so no dialog is queued after a failure.
	  ArgChecks.throwOnFailure(result);
      String text = this.text;
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new ActionRunnable(fragment, text, 1));
      return TaskResult.SUCCESS;
   }
   
   @Override
   public final ContextHolder create(ContextHolder continuation, Object value) {
      return new ShowTextContinuation(this.fragment, this.text, continuation);
   }
}
