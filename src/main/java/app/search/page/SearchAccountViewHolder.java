/*
 * Holds the three views of one search result row, each looked up once by id when the holder is
 * built, so that binding a row never has to search its view tree again.
 */
package app.search.page;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

public final class SearchAccountViewHolder extends RecyclerView.ViewHolder {
    public final ColorTextView titleText;
    public final ColorTextView subtitleText;
    public final View favoriteView;

    public SearchAccountViewHolder(View view) {
        super(view);
        // Each lookup throws at once if the row layout lacks that id, rather than failing later
        // during binding.
        View findViewById = view.findViewById(R.id.mTvText1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleText = (ColorTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.mTvText2);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subtitleText = (ColorTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.mViewFavorite);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.favoriteView = findViewById3;
    }
}
