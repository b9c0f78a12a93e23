/*
 * Single-step coroutine that queues an ActionRunnable of kind 1 with the given text through
 * runWithDialog. Kind 1 takes ActionRunnable's default branch, so the dialog uses start_page_012
 * as its confirm label and runs AccountActionTask kind 7 on confirm. It returns Unit without
 * suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class NewerVersionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   
   public final FileReadingFragment fragment;
   
   public final String text;
   
   public NewerVersionContinuation(FileReadingFragment fileReadingFragment, String text, Continuation continuation) {
      super(2, continuation);
      this.fragment = fileReadingFragment;
      this.text = text;
   }
   
   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call runs on a clone from create that keeps fragment and text but takes the new
      // continuation.
      return ((NewerVersionContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
	  ResultKt.throwOnFailure(result);
      String text = this.text;
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new ActionRunnable(fragment, text, 1));
      return Unit.INSTANCE;
   }
   
   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new NewerVersionContinuation(this.fragment, this.text, continuation);
   }
}
