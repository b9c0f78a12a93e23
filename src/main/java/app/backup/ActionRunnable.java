/*
 * Builds and shows a confirmation dialog titled with the given text, picking its confirm label and
 * confirm action by kind. As a Kotlin no-argument function it can be handed to runWithDialog and
 * invoked later, and invoke always returns Unit.
 */
package app.backup;

import com.melleno.account.R;
import account.dialog.ConfirmDialog2;
import kotlin.jvm.functions.Function0;
import app.dialog.DialogAnimator;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ActionRunnable extends Lambda implements Function0 {
   
   public final FileReadingFragment fragment;
   
   public final String text;
   
   /**
    * Only 0 is matched. Every other value, for example 1, takes the default branch.
    */
   public final int kind;
   
   public ActionRunnable(FileReadingFragment fileReadingFragment, String text, int kind) {
      super(0);
      this.kind = kind;
      this.fragment = fileReadingFragment;
      this.text = text;
   }
   
   @Override
   public final Object invoke() {
      // Both branches build the same dialog with cancelable cleared. Kind 0 confirms with
      // AccountActionTask kind 0, and any other kind confirms with AccountActionTask kind 7.
      switch(this.kind){
         case 0:
            FileReadingFragment fragment = this.fragment;
            ConfirmDialog2 dialog = new ConfirmDialog2(fragment.getHostPage());
            dialog.title = this.text;
            dialog.sureText = fragment.getDecodedString(R.string.data_manage_page_025);
            dialog.onSure = new AccountActionTask(fragment, 0);
            dialog.cancelable = false;
            DialogAnimator.showDefault(dialog);
            return Unit.INSTANCE;
         default:
            fragment = this.fragment;
            dialog = new ConfirmDialog2(fragment.getHostPage());
            dialog.title = this.text;
            dialog.sureText = fragment.getDecodedString(R.string.start_page_012);
            dialog.onSure = new AccountActionTask(fragment, 7);
            dialog.cancelable = false;
            DialogAnimator.showDefault(dialog);
            return Unit.INSTANCE;
      }
   }
}
