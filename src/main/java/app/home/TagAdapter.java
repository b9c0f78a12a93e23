/*
 * Binds the tag list to home_page_lv_item_tag rows. A tag flagged as the manager icon shows the
 * manage layout instead of text; other tags show their name, bold and in the theme color when
 * isHomeChecked, and a TOTP tag's text hides while showHint is false. Every bind attaches fresh
 * click and long-click listeners to the row root, carrying the holder.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.edit.PageClickListener;

import com.melleno.account.R;
import com.melleno.account.json.Tag;

import java.util.ArrayList;

public final class TagAdapter extends RecyclerView.Adapter {
    public final ArrayList tags;

    public final HomeClickAction onTagClick;

    public final HomeClickAction onTagLongClick;

    /**
     * Starts true, so TOTP tags stay visible until a caller clears it and rebinds.
     */
    public boolean showHint;

    public TagAdapter(ArrayList arrayList, HomeClickAction action1, HomeClickAction action2) {
        super();
        this.showHint = true;
        this.tags = arrayList;
        this.onTagClick = action1;
        this.onTagLongClick = action2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagHolder tagHolder = (TagHolder)holder;

        if ( ((Tag) tags.get(position)).isManagerIcon ) {
            // Both visibility states are set in each branch because recycled holders keep whatever
            // a previous tag left.
            tagHolder.tagText.setVisibility(View.GONE);
            tagHolder.manageView.setVisibility(View.VISIBLE);
        } else {
            tagHolder.manageView.setVisibility(View.GONE);
            if ( ((Tag) tags.get(position)).isTOTP ) {
                tagHolder.tagText.setVisibility(showHint ? View.VISIBLE : View.GONE);
            } else {
                tagHolder.tagText.setVisibility(View.VISIBLE);
            }
            tagHolder.tagText.setText(((Tag) tags.get(position)).tagName);
            if ( ((Tag) tags.get(position)).isHomeChecked ) {
                tagHolder.tagText.getPaint().setFakeBoldText(true);
                tagHolder.tagText.setTextColor(tagHolder.tagText.getContext().getColor(R.color.theme));
            } else {
                // The unchecked branch resets bold and color for the same reason; without it a
                // recycled row could stay highlighted.
                tagHolder.tagText.getPaint().setFakeBoldText(false);
                tagHolder.tagText.setTextColor(tagHolder.tagText.getContext().getColor(R.color.text_1));
            }
        }

        //点击
        tagHolder.tagRoot.setOnClickListener(new PageClickListener(this, 2, tagHolder));
        //长按点击
        tagHolder.tagRoot.setOnLongClickListener(new LongClickHandler(this, tagHolder, 1));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TagHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_lv_item_tag, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


}
