/*
 * Single-step coroutine that queues a kind 8 AccountActionTask through the fragment's
 * runWithDialog and completes with Unit without ever suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ExportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   
   public final FileReadingFragment fragment;
   
   public ExportContinuation(FileReadingFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }
   
   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs on a fresh instance bound to the given continuation, so the completion passed to the
      // constructor is not the one used here.
      return ((ExportContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
	  // A failed result is rethrown before the task is queued.
	  ResultKt.throwOnFailure(result);
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new AccountActionTask(fragment, 8));
      return Unit.INSTANCE;
   }
   
   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExportContinuation(this.fragment, completion);
   }
}
