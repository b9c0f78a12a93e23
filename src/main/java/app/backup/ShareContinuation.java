package app.backup;

import context.ContextHolder;
import functions.Suspendable;
import results.TaskResult;
import tasks.BaseSwitchTask;
import app.util.ArgChecks;

/**
 * Coroutine step that queues an ActionRunnable kind 0 dialog titled with text through
 * runWithDialog.
 */
public final class ShareContinuation extends BaseSwitchTask implements Suspendable {
   
   public final FileReadingFragment fragment;
   
   public final String text;
   
   public ShareContinuation(FileReadingFragment fragment, String text, ContextHolder continuation)  {
      super(continuation);
      this.fragment = fragment;
      this.text = text;
   }
   
   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ShareContinuation)this.create((ContextHolder) continuation, scope)).invokeSuspend(TaskResult.SUCCESS);
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
	  // A failed prior result is rethrown, so no dialog follows a failure.
	  ArgChecks.throwOnFailure(result);
      String text = this.text;
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new ActionRunnable(fragment, text, 0));
      return TaskResult.SUCCESS;
   }
   
   @Override
   public final ContextHolder create(ContextHolder continuation, Object value) {
      // Fragment and text are copied so every run shows the same title.
      return new ShareContinuation(this.fragment, this.text, continuation);
   }
}
