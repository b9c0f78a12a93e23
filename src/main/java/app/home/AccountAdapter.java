/*
 * Binds a list of Account objects to RecyclerView rows built from home_page_lv_item_account. Each
 * bind fills an AccountHolder with the account name, the value of its first item as detail text
 * and its dynamic password code as tag text, shows or hides the favorite icon, and attaches fresh
 * click and long-click listeners that carry the holder. The two flags are read on every bind, so a
 * change only shows once the rows are rebound.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.edit.PageClickListener;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; item count and positions come straight from this list, so
     * changes to it need a matching adapter notification.
     */
    public final ArrayList accounts;
    public final HomeClickAction onItemClick;
    public final HomeClickAction onItemLongClick;

    public boolean showTagText;
    public boolean showDetailText;

    public AccountAdapter(ArrayList arrayList1, HomeClickAction action1, HomeClickAction action2) {
        this.accounts = arrayList1;
        this.onItemClick = action1;
        this.onItemLongClick = action2;
    }

    @Override
    public int getItemCount() {
        return this.accounts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountHolder accountHolder = (AccountHolder) holder;
        String name = ((Account) this.accounts.get(position)).name;
        accountHolder.nameText.setText(name);
        List list = ((Account) this.accounts.get(position)).accountItemList;
        // An account with no items yields null here, so the detail view gets null text rather than
        // an exception.
        AccountItem firstItem = (AccountItem)(list.isEmpty() ? null : list.get(0));
        String detailText = firstItem != null ? firstItem.itemValue : null;
        ColorTextView colorTextView2 = accountHolder.subText;
        colorTextView2.setText(detailText);
        DynamicPassword dynamicPassword = ((Account) this.accounts.get(position)).dynamicPassword;
        // A missing dynamic password likewise leaves the tag text null.
        String tagText = dynamicPassword != null ? dynamicPassword.code : null;
        ColorTextView colorTextView3 = accountHolder.tagText;
        colorTextView3.setText(tagText);

        //点击监听
        holder.itemView.setOnClickListener(new PageClickListener(this, 1, holder));
        //长按相应
        holder.itemView.setOnLongClickListener(new LongClickHandler(this, holder, 0));
        //收藏图标
        accountHolder.favoriteView.setVisibility(((Account) this.accounts.get(position)).favorite ? View.VISIBLE : View.GONE);
        //显示文本
        colorTextView2.setVisibility(!this.showDetailText ? View.VISIBLE : View.GONE);
        colorTextView3.setVisibility(!this.showTagText ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //账号详情项
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_lv_item_account, viewGroup, false);
        return new AccountHolder(inflate);
    }
}
