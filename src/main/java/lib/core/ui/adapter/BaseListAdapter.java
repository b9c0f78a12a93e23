/*
 * Adapts a list to a ListView with one row layout. getView inflates a row only when no recycled
 * view is passed in and keeps a ViewHolder in the row's tag. It then passes the holder, item and
 * position down the chain bindView, bindItem, bindData, convert. A subclass may override any link
 * of that chain, but overriding a higher link skips the ones below it.
 */
package lib.core.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter over one row layout. Subclasses fill a row in bindView; bindItem and bindData are
 * the same hook under other names.
 */
public class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> data;

    private final int layoutId;

    public BaseListAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place and not the item when
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row was inflated here, so its tag already holds the ViewHolder that was set
        // right after inflation.
        if (convertView == null) {
            // attachToRoot false applies the parent's layout params without adding the row, which
            // the ListView adds itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position), position);
        return convertView;
    }

    protected void bindView(ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, T item, int position) {
        bindData(holder, item, position);
    }

    protected void bindData(ViewHolder holder, T item, int position) {
        convert(holder, position);
    }

    /**
     * One row's views, looked up once by id.
     */
    public class ViewHolder {

        private final View itemView;

        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A missing id is looked up again on each call, since a stored null reads back the
            // same as an absent entry.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with a
            // ClassCastException where the caller uses the result.
            return (V) view;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setTextColor(int id, int color) {
            ((TextView) getView(id)).setTextColor(color);
        }

        public void setVisible(int id, boolean visible) {
            getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public <V extends View> V findView(int id) {
            return getView(id);
        }
    }

    /**
     * The context is not kept; rows are inflated from the parent's context.
     */
    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this(data, layoutId);
    }

    /**
     * The row hook by position; bindView, bindItem and bindData end here.
     */
    protected void convert(ViewHolder holder, int position) {
    }
}
