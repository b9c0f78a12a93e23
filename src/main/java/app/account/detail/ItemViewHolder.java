/*
 * Caches the two text views of a detail row so that ItemAdapter can bind the label into textView1
 * and the value into textView2 without repeated lookups.
 */
package app.account.detail;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public final ColorTextView textView1;
   public final ColorTextView textView2;

   public ItemViewHolder(View view) {
      super(view);
      // Both lookups are null-checked, so a layout missing either id fails when the holder is
      // created.
      View text1 = view.findViewById(R.id.mTvText1);
      Intrinsics.checkNotNullExpressionValue(text1, "findViewById(...)");
      this.textView1 = (ColorTextView)text1;
      View text2 = view.findViewById(R.id.mTvText2);
      Intrinsics.checkNotNullExpressionValue(text2, "findViewById(...)");
      this.textView2 = (ColorTextView)text2;
   }
}
