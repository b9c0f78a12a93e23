/*
 * Shows a confirmation dialog, with cancelable cleared, that names a position and a time, and
 * whose confirm button runs AccountActionTask kind 4.
 */
package app.backup;

import com.melleno.account.R;
import account.dialog.ConfirmDialog2;
import kotlin.jvm.functions.Function0;
import app.dialog.DialogAnimator;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.DateTime;

public final class ReadPageTask extends Lambda implements Function0 {
   
   public final long timestamp;
   
   public final FileReadingFragment fragment;
   
   public final int position;
   
   public ReadPageTask(long timestamp, FileReadingFragment fileReadingFragment, int position) {
      super(0);
      this.timestamp = timestamp;
      this.fragment = fileReadingFragment;
      this.position = position;
   }
   
   @Override
   public final Object invoke() {
      int position = this.position;
      // Joda reads the long as milliseconds since the epoch in the default time zone. Under UTC, 0
      // formats to 1970-01-01 00:00:00.
      DateTime timestampFormatter = new DateTime(this.timestamp);
      String format = timestampFormatter.toString("yyyy-MM-dd HH:mm:ss");
      Intrinsics.checkNotNull(format);
      FileReadingFragment fragment = this.fragment;
      // The position is passed before the formatted time as the arguments of
      // file_reading_page_025.
      String formattedString = fragment.getFormattedString(R.string.file_reading_page_025, position, format);
      ConfirmDialog2 dialog = new ConfirmDialog2(fragment.getHostPage());
      dialog.title = formattedString;
      dialog.desc = fragment.getDecodedString(R.string.webdav_page_039);
      dialog.sureText = fragment.getDecodedString(R.string.file_reading_page_026);
      dialog.onSure = new AccountActionTask(fragment, 4);
      dialog.cancelable = false;
      DialogAnimator.showDefault(dialog);
      // Returning Unit lets the lambda satisfy Function0 when runWithDialog invokes it.
      return Unit.INSTANCE;
   }
}
