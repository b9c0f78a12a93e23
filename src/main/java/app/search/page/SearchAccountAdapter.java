/*
 * Shows search results as list rows, where each row's title is the account name and its subtitle
 * is the matched item text, with matched spans colored. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it from dataList at the same position. dataList must therefore hold
 * SearchResult objects, and getItemCount reports its size. The two SearchResultClickHandler fields
 * are kept alongside the listeners that onBindViewHolder builds from this adapter and the holder.
 */
package app.search.page;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.edit.PageClickListener;
import app.home.LongClickHandler;
import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;
import search.model.SearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchAccountAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself, so the caller's later changes appear once
     * the adapter is notified.
     */
    public final ArrayList dataList;
    public final SearchResultClickHandler clickAction;
    public final SearchResultClickHandler longClickAction;

    public SearchAccountAdapter(ArrayList dataList, SearchResultClickHandler clickAction, SearchResultClickHandler longClickAction) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
        this.clickAction = clickAction;
        this.longClickAction = longClickAction;
    }

    // Each range is an int[] of {start, end} painted in the theme color.
    public static void setHighlightText(ColorTextView view, String text, List ranges) {
        // An empty list skips span building and sets the text as is. The list must not be null,
        // since isEmpty is called on it directly.
        if (ranges.isEmpty()) {
            view.setText(text);
        } else {
            SpannableString spannable = new SpannableString(text);
            Iterator it = ranges.iterator();
            while (it.hasNext()) {
                // Start is inclusive and end is exclusive, so for "Mail" a range {0, 2} colors
                // only "Ma".
                int[] range = (int[]) it.next();
                // Each range must lie within the text, or setSpan throws.
                spannable.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.theme)), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(spannable);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchAccountViewHolder holder = (SearchAccountViewHolder) viewHolder;
        ArrayList accounts = this.dataList;
        
        // Position comes from RecyclerView and stays within getItemCount, which is the size of
        // this same list.
        SearchResult result = (SearchResult) accounts.get(position);
        String title = result.account.name;
        List range = (List) result.nameMatchRange;
        setHighlightText(holder.titleText, title, range);

        String subtitle = result.itemText;
        List itemRange = result.itemMatchRange;
        setHighlightText(holder.subtitleText, subtitle, itemRange);
        
        holder.itemView.setOnClickListener(new PageClickListener(this, 6, holder));
        holder.itemView.setOnLongClickListener(new LongClickHandler(this, holder, 2));

        // 8 and 0 are View.GONE and View.VISIBLE, so the favorite view takes no space unless the
        // account is marked favorite.
        int visibility = 8;
        if (((SearchResult) this.dataList.get(position)).account.favorite) {
            visibility = 0;
        }
        holder.favoriteView.setVisibility(visibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself, and parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_page_lv_account_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new SearchAccountViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.dataList.size();
    }
}
