/*
 * Serves two kinds of list through one RecyclerView adapter: an account's detail items or its
 * tags. The constructor that is called fixes viewType, and every method switches on it to choose
 * the layout, holder class, list cast and binding. The type argument RecyclerView passes to
 * onCreateViewHolder is ignored. Taps are routed through PageClickListener with action code 3 for
 * detail rows and 4 for tags, each carrying this adapter and the bound holder.
 */
package app.account.detail;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account.action.PageActionLambda;
import app.codec.Base64XorCodec;
import app.tagmanage.TagAddLambda;
import app.tagmanage.TagViewHolder;
import account.edit.PageClickListener;

import com.melleno.account.R;
import com.melleno.account.json.Tag;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Holds a TagAddLambda or a PageActionLambda depending on which constructor ran, so it is
     * typed as the common Lambda base.
     */
    public final Lambda listener;
    public final int viewType;
    /**
     * Holds Item objects when viewType is 0 and Tag objects when it is 1. The tag constructor must
     * receive an ArrayList because the tag paths cast to it.
     */
    public final List items;

    /**
     * Tag mode (viewType 1). Only this constructor null-checks its list.
     */
    public ItemAdapter(ArrayList arrayList, TagAddLambda tagAddLambda) {
        this.viewType = 1;
        Intrinsics.checkNotNullParameter(arrayList, "dataList");
        this.items = arrayList;
        this.listener = tagAddLambda;
    }

    public ItemAdapter(List list, PageActionLambda pageActionLambda) {
        this.viewType = 0;
        this.items = list;
        this.listener = pageActionLambda;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row is inflated without attaching it to the parent, because RecyclerView
                // attaches rows itself.
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_detail_dialog_lv_item, viewGroup, false);
                Intrinsics.checkNotNull(viewInflate);
                return new ItemViewHolder(viewInflate);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_manage_page_lv_item, viewGroup, false);
                Intrinsics.checkNotNull(viewInflate2);
                return new TagViewHolder(viewInflate2);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        switch (this.viewType) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
                String str = ((Item) this.items.get(i)).itemName;
                // An empty name falls back to a placeholder string resource, so the label is never
                // blank.
                if (str.length() == 0) {
                    str = itemViewHolder.textView1.getContext().getString(R.string.home_page_003);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                itemViewHolder.textView1.setText(str);
                boolean z = ((Item) this.items.get(i)).isDynamicPassword;
                ColorTextView colorTextView = itemViewHolder.textView2;
                // A dynamic-password row with a value shows it in the theme colour and bold; an
                // empty value shows a yellow placeholder. Every branch sets both colour and
                // boldness because recycled holders would otherwise keep the previous row's
                // styling.
                if (z) {
                    if (((Item) this.items.get(i)).itemValue.length() > 0) {
                        colorTextView.setText(((Item) this.items.get(i)).itemValue);
                        colorTextView.setTextColor(colorTextView.getContext().getColor(R.color.theme));
                        colorTextView.getPaint().setFakeBoldText(true);
                    } else {
                        colorTextView.setText(colorTextView.getContext().getString(R.string.home_page_032));
                        colorTextView.setTextColor(colorTextView.getContext().getColor(R.color.yellow));
                        colorTextView.getPaint().setFakeBoldText(false);
                    }
                } else {
                    if (((Item) this.items.get(i)).itemValue.length() > 0) {
                        // Only a password marked hidden is replaced by masked text built from two
                        // decoded strings. A password shown openly, or any non-password item,
                        // displays its raw value.
                        if (((Item) this.items.get(i)).isPassword && ((Item) this.items.get(i)).isHidePassword) {
                            str = Base64XorCodec.decodeString("").concat(Base64XorCodec.decodeString(""));
                        } else {
                            str = ((Item) this.items.get(i)).itemValue;
                        }
                    } else {
                        str = colorTextView.getContext().getString(R.string.home_page_003);
                        Intrinsics.checkNotNull(str);
                    }
                    colorTextView.setText(str);
                    colorTextView.setTextColor(colorTextView.getContext().getColor(R.color.text_1));
                    colorTextView.getPaint().setFakeBoldText(false);
                }
                // The click listener is rebuilt on every bind, which replaces the one set for the
                // item this row held before.
                itemViewHolder.itemView.setOnClickListener(new PageClickListener(this, 3, itemViewHolder));
                return;
            default:
                TagViewHolder tagViewHolder = (TagViewHolder) baseViewHolder;
                ColorTextView tagText = tagViewHolder.tagText;
                // Tag rows bind only the name, and the click handler goes on the text view rather
                // than the whole row.
                tagText.setText(((Tag) ((ArrayList) this.items).get(i)).tagName);
                tagText.setOnClickListener(new PageClickListener(this, 4, tagViewHolder));
                return;
        }
    }
}
