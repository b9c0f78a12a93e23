package app.backup;

import context.ContextHolder;
import functions.Suspendable;
import results.TaskResult;
import tasks.BaseSwitchTask;
import app.util.ArgChecks;

/**
 * Coroutine step that queues a ReadPageTask through runWithDialog.
 */
public final class PageLoadContinuation extends BaseSwitchTask implements Suspendable {
    public final FileReadingFragment fragment;
    public final long pageId;
    public final int pageIndex;

    public PageLoadContinuation(FileReadingFragment fileReadingFragment, long pageId, int pageIndex, ContextHolder completion) {
      super(completion);
      this.fragment = fileReadingFragment;
      this.pageId = pageId;
      this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      return ((PageLoadContinuation)this.create((ContextHolder) continuation, scope)).invokeSuspend(TaskResult.SUCCESS);
   }

    @Override
    public final Object invokeSuspend(Object result) {
      ArgChecks.throwOnFailure(result);
      long id = this.pageId;
      FileReadingFragment fragment = this.fragment;
      int pageIndex = this.pageIndex;
      // pageId becomes the ReadPageTask timestamp and pageIndex its position, so the dialog shows
      // pageId formatted as a date.
      fragment.runWithDialog(new ReadPageTask(id, fragment, pageIndex));
      return TaskResult.SUCCESS;
   }

    @Override
    public final ContextHolder create(ContextHolder continuation, Object value) {
      long pageId = this.pageId;
      int pageIndex = this.pageIndex;
      // Both values are copied so the new step repeats the same page.
      return new PageLoadContinuation(this.fragment, pageId, pageIndex, continuation);
   }
}
