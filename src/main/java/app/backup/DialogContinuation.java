/*
 * Coroutine body that forwards a title, message and cancel flag to a DialogAction queued through
 * the fragment's runWithDialog. FileReadingFragment.launch runs it on the main dispatcher. invoke
 * clones it via create with the caller's continuation, and invokeSuspend does the single step and
 * returns Unit without suspending.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class DialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	  public final FileReadingFragment fragment;
    public final String text;
    /**
     * Holds the message argument. launch passes an empty string here when mask bit 2 is set.
     */
    public final String data;
    public final boolean showCancel;

    public DialogContinuation(FileReadingFragment fileReadingFragment, String text, String message, boolean showCancel, Continuation completion) {
      super(2, completion);
      this.fragment = fileReadingFragment;
      this.text = text;
      this.data = message;
      this.showCancel = showCancel;
   }

    @Override
    public final Object invoke(Object scope, Object continuation) {
      return ((DialogContinuation)this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

    @Override
    public final Object invokeSuspend(final Object result) {
      ResultKt.throwOnFailure(result);
      String text = this.text;
      String message = this.data;
      boolean showCancel = this.showCancel;
      FileReadingFragment fragment = this.fragment;
      fragment.runWithDialog(new DialogAction(fragment, text, message, showCancel));
      return Unit.INSTANCE;
   }

    @Override
    public final Continuation create(Object value, Continuation completion) {
      FileReadingFragment fragment = this.fragment;
      String text = this.text;
      String message = this.data;
      boolean showCancel = this.showCancel;
      return new DialogContinuation(fragment, text, message, showCancel, completion);
   }
}
