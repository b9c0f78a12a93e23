/*
 * Single-step coroutine that queues a kind 6 AccountActionTask through the fragment's
 * runWithDialog, then completes with Unit without ever suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class RefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileReadingFragment fragment;

    public RefreshContinuation(FileReadingFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      // Builds a clone bound to the caller's continuation before running, so the constructor's
      // completion is not the one used.
      return ((RefreshContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

    @Override
    public final Object invokeSuspend(final Object result) {
      // A failed resume value is rethrown before the task is queued.
      ResultKt.throwOnFailure(result);
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new AccountActionTask(fragment, 6));
      return Unit.INSTANCE;
   }

    @Override
    public final Continuation create(Object value, Continuation completion) {
      return new RefreshContinuation(this.fragment, completion);
   }
}
