/*
 * Caches a tag row's root, text and manage layout at creation; TagAdapter switches between the
 * text and the manage layout per tag and attaches its listeners to the root.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

//标签holder
public final class TagHolder extends ViewHolder {
    public final View tagRoot;
    public final ColorTextView tagText;
    public final View manageView;

    public TagHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.mLayoutItemRoot);
        this.tagRoot = view; //根布局

        view = itemView.findViewById(R.id.mTvItemText);
        // Throws ClassCastException if the layout's mTvItemText is not a ColorTextView.
        this.tagText = (ColorTextView) view; //标签文本

        view = itemView.findViewById(R.id.mLayoutTagManage);
        this.manageView = view; //编辑标签布局
    }
}
