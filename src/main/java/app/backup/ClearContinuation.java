/*
 * Single-step suspend lambda. Each invocation builds a fresh copy through create, which carries
 * over only the fragment, then runs its one step and finishes with Unit without suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

/**
 * Coroutine step behind showMergeMenu. It queues AccountActionTask kind 3 through runWithDialog.
 */
public final class ClearContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileReadingFragment fragment;

    public ClearContinuation(FileReadingFragment fileReadingFragment, Continuation completion) {
      super(2, completion);
      this.fragment = fileReadingFragment;
   }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      // withContext calls this with the real continuation, so the null completion given at
      // construction is replaced here.
      return ((ClearContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

    @Override
    public final Object invokeSuspend(final Object result) {
      // A failed resume result is rethrown before any work is queued.
      ResultKt.throwOnFailure(result);
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new AccountActionTask(fragment, 3));
      return Unit.INSTANCE;
   }

    @Override
    public final Continuation create(Object value, Continuation completion) {
      return new ClearContinuation(this.fragment, completion);
   }
}
