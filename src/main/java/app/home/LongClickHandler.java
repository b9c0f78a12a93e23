package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.page.SearchAccountAdapter;

/**
 * Long press on a list row: kind 0 is a home account row, 1 a home tag row and any other kind a
 * search result row. Each hands the row's position to its adapter's long-click action.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public LongClickHandler(Object adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        Integer position = Integer.valueOf(holder.getBindingAdapterPosition());
        switch (kind) {
            case 0:
                ((AccountAdapter) adapter).onItemLongClick.invoke(position);
                return true;
            case 1:
                ((TagAdapter) adapter).onTagLongClick.invoke(position);
                return true;
            default:
                ((SearchAccountAdapter) adapter).longClickAction.invoke(position);
                return true;
        }
    }
}
