/*
 * Single-step coroutine that queues an ActionRunnable of kind 0 with the given text. The resulting
 * dialog confirms with data_manage_page_025 and runs AccountActionTask kind 0. It completes with
 * Unit without suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class UnknownFileContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   
   public final FileReadingFragment fragment;
   
   public final String text;
   
   public UnknownFileContinuation(FileReadingFragment fragment, String text, Continuation continuation)  {
      super(2, continuation);
      this.fragment = fragment;
      this.text = text;
   }
   
   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs on a clone from create that keeps fragment and text and binds the supplied
      // continuation.
      return ((UnknownFileContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
	  // A failed resume result is rethrown before any dialog is queued.
	  ResultKt.throwOnFailure(result);
      String text = this.text;
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new ActionRunnable(fragment, text, 0));
      return Unit.INSTANCE;
   }
   
   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new UnknownFileContinuation(this.fragment, this.text, continuation);
   }
}
