/*
 * Holds the text view of one RecyclerView row, found once by its id when the holder is built; a
 * layout lacking mTvItemText fails at construction.
 */
package app.tagmanage;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

public final class TagViewHolder extends RecyclerView.ViewHolder {

    public final ColorTextView tagText;

    public TagViewHolder(View itemView) {
        super(itemView);
        View findViewButton = itemView.findViewById(R.id.mTvItemText);
        Intrinsics.checkNotNullExpressionValue(findViewButton, "findViewById(...)");
        tagText = (ColorTextView) findViewButton;
    }
}
