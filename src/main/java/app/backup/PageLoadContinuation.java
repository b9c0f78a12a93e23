/*
 * Single-step coroutine that queues a ReadPageTask through the fragment's runWithDialog, then
 * completes with Unit without suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class PageLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileReadingFragment fragment;
    /**
     * Handed to ReadPageTask as its timestamp, so it is read as epoch milliseconds. For example, 0
     * prints as 1970-01-01 under a UTC default zone.
     */
    public final long pageId;
    /**
     * Passed through unchanged as the position shown in the dialog title.
     */
    public final int pageIndex;

    public PageLoadContinuation(FileReadingFragment fileReadingFragment, long pageId, int pageIndex, Continuation completion) {
      super(2, completion);
      this.fragment = fileReadingFragment;
      this.pageId = pageId;
      this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      return ((PageLoadContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

    @Override
    public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      long id = this.pageId;
      FileReadingFragment fragment = this.fragment;
      int pageIndex = this.pageIndex;
      fragment.runWithDialog(new ReadPageTask(id, fragment, pageIndex));
      return Unit.INSTANCE;
   }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
      long pageId = this.pageId;
      int pageIndex = this.pageIndex;
      return new PageLoadContinuation(this.fragment, pageId, pageIndex, continuation);
   }
}
