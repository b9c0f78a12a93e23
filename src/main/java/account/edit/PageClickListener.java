/*
 * One click-listener class serves several screens by dispatching on a type code. The owner is the
 * object the click acts on, and the payload is the row holder or view the click came from; both
 * are cast inside each branch, so a type code paired with the wrong objects fails with
 * ClassCastException only when clicked. The adapter branches pass the holder's current adapter
 * position to a stored callback, the edit-page branch builds a context menu for one row, and
 * another branch hides the soft keyboard.
 */
package account.edit;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melleno.account.R;

import app.dialog.DialogAnimator;
import account.dialog.MenuDialog;
import account.dialog.MenuItem;
import kotlin.jvm.internal.Intrinsics;
import app.home.AccountAdapter;
import app.home.TagAdapter;
import app.home.AccountHolder;
import app.home.TagHolder;
import app.account.detail.ItemAdapter;
import app.account.detail.ItemViewHolder;
import app.account.action.PageActionLambda;
import app.tagmanage.TagViewHolder;
import app.tagmanage.TagAddLambda;
import app.search.page.SearchAccountAdapter;
import app.search.page.SearchAccountViewHolder;

import java.util.ArrayList;

public final class PageClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    public PageClickListener(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                EditAccountFragment fragment = (EditAccountFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AccountPageItemHolder holder = (AccountPageItemHolder) payload;
                EditAccountFragment editAccountFragment = fragment;
                ArrayList arrayList = editAccountFragment.itemViews;
                // AccountPageItemHolder does not override equals, so this finds this exact row
                // instance. A row already removed from itemViews gives -1, and the click then does
                // nothing.
                int indexOf = arrayList.indexOf(holder);
                if (indexOf >= 0) {
                    int index = indexOf;
                    ArrayList items = new ArrayList();
                    // The menu depends on the row's position. The first row gets two add entries
                    // (AddRowAction modes 0 and 1), the last row only the tag-clearing entry, and
                    // middle rows modes 2, 3 and 4, the last flagged true. With three rows, index
                    // 1 gets three entries. With one row, index 0 is both first and last, and the
                    // first-row branch wins.
                    if (index == 0) {
                        items.add(new MenuItem(editAccountFragment.getString(R.string.edit_account_page_012), false, new AddRowAction(editAccountFragment, indexOf, 0)));
                        items.add(new MenuItem(editAccountFragment.getString(R.string.edit_account_page_013), false, new AddRowAction(editAccountFragment, indexOf, 1)));
                    } else if (index == editAccountFragment.itemViews.size() - 1) {
                        items.add(new MenuItem(editAccountFragment.getString(R.string.edit_account_page_017), true, new PageActionFunction(editAccountFragment, 0)));
                    } else {
                        items.add(new MenuItem(editAccountFragment.getString(R.string.edit_account_page_012), false, new AddRowAction(editAccountFragment, indexOf, 2)));
                        items.add(new MenuItem(editAccountFragment.getString(R.string.edit_account_page_013), false, new AddRowAction(editAccountFragment, indexOf, 3)));
                        items.add(new MenuItem(editAccountFragment.getString(R.string.edit_account_page_016), true, new AddRowAction(editAccountFragment, indexOf, 4)));
                    }
                    // The item list is assigned before the dialog is shown, so the dialog displays
                    // the entries just built for this row.
                    MenuDialog showDefaultOpt = new MenuDialog(editAccountFragment);
                    showDefaultOpt.items = items;
                    DialogAnimator.showDefault(showDefaultOpt);
                    return;
                }
                return;
            case 1:
                AccountAdapter accountAdapter = (AccountAdapter) owner;
                Intrinsics.checkNotNullParameter(accountAdapter, "this$0");
                // The position is read at click time instead of at bind time, so it reflects
                // inserts and removals since binding. It can be RecyclerView.NO_POSITION (-1)
                // while a layout is pending, and that value is passed on unchanged.
                Integer accountPosition = Integer.valueOf(((AccountHolder) payload).getBindingAdapterPosition());
                accountAdapter.onItemClick.invoke(accountPosition);
                return;
            case 2:
                TagAdapter tagAdapter = (TagAdapter) owner;
                Intrinsics.checkNotNullParameter(tagAdapter, "this$0");
                Integer tagPosition = Integer.valueOf(((TagHolder) payload).getBindingAdapterPosition());
                tagAdapter.onTagClick.invoke(tagPosition);
                return;
            case 3:
                ItemAdapter itemAdapter = (ItemAdapter) owner;
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                Integer itemPosition = Integer.valueOf(((ItemViewHolder) payload).getBindingAdapterPosition());
                // The adapter's generic listener field is cast to the concrete lambda. Case 4
                // casts the same field to TagAddLambda, so each ItemAdapter instance must hold the
                // lambda type that its holder branch expects.
                PageActionLambda listener = (PageActionLambda) itemAdapter.listener;
                listener.invoke(itemPosition);
                return;
            case 4:
                ItemAdapter tagItemAdapter = (ItemAdapter) owner;
                Intrinsics.checkNotNullParameter(tagItemAdapter, "this$0");
                Integer tagViewPosition = Integer.valueOf(((TagViewHolder) payload).getBindingAdapterPosition());
                TagAddLambda listener2 = (TagAddLambda) tagItemAdapter.listener;
                listener2.invoke(tagViewPosition);
                return;
            case 5:
                // Type 5 uses the payload view as a fallback and the owner view, when not null, in
                // its place. The chosen view supplies both the context and the window token for
                // hiding the keyboard.
                View mClickView = (View) payload;
                Intrinsics.checkNotNullParameter(mClickView, "$clickView");
                View view = (View) owner;
                if (view != null)
                    mClickView = view;
                View currentView = mClickView;
                Object systemService = currentView.getContext().getSystemService("input_method");
                InputMethodManager inputMethodManager = null;
                if (!(systemService instanceof InputMethodManager)) {
                    systemService = null;
                }
                InputMethodManager inputMethodManager2 = (InputMethodManager) systemService;
                if (inputMethodManager2 != null) {
                    inputMethodManager = inputMethodManager2;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                    return;
                }
                return;
            default:
                // Every type code above 5 lands here and is treated as a search-result click.
                SearchAccountAdapter searchAdapter = (SearchAccountAdapter) owner;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Integer searchPosition = Integer.valueOf(((SearchAccountViewHolder) payload).getBindingAdapterPosition());
                searchAdapter.clickAction.invoke(searchPosition);
                return;
        }
    }
}
