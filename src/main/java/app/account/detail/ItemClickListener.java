/*
 * Handles taps in the account detail dialog, choosing the action by the index given at
 * construction. Indices 0, 1 and 3 close the dialog through hideWithAction and queue an
 * AccountActionTask for the prompt check, the editor or the delete confirmation. Index 2 toggles
 * the favorite flag in place and re-saves the sorted account list. Any other index copies the
 * account name to the clipboard.
 */
package app.account.detail;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import android.view.View;

import app.account.callback.BasePage;
import app.registry.AppComponents;
import account.storage.AccountTagStore;
import account.storage.CancelAction;
import account.storage.StoreMode;
import app.account.util.AccountListComparator;
import app.common.ClipboardUtils;
import app.util.ArgChecks;

import com.melleno.account.R;
import com.melleno.account.json.Account;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final int index;
    public final AccountDetailDialog owner;

    public ItemClickListener(AccountDetailDialog accountDetailDialog, int i) {
        this.index = i;
        this.owner = accountDetailDialog;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.index;
        AccountDetailDialog accountDetailDialog = this.owner;
        switch (actionId) {
            case 0:
                Intrinsics.checkNotNullParameter(accountDetailDialog, "");
                // actionId is 0 on this path, so the queued task runs the review and home prompt
                // check.
                accountDetailDialog.hideWithAction(new AccountActionTask(accountDetailDialog, actionId));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(accountDetailDialog, "");
                // Listener index 1 maps to task 2 (editor) and listener index 3 maps to task 4
                // (confirmation), so the two numbering schemes differ.
                accountDetailDialog.hideWithAction(new AccountActionTask(accountDetailDialog, 2));
                break;
            case 2:
                Intrinsics.checkNotNullParameter(accountDetailDialog, "");
                Account account = accountDetailDialog.account;
                // The flag is flipped first. The favorite-on icon then becomes visible (0) when
                // the account is now a favorite and gone (8) otherwise, and an uninitialized icon
                // field throws instead of continuing.
                boolean z = account.favorite;
                account.favorite = !z;
                View view2 = accountDetailDialog.favoriteOnIcon;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mIvFavoriteOn");
                    throw null;
                }
                view2.setVisibility(!z ? 0 : 8);
                AppComponents appComponents = AppComponents.instance;
                AccountTagStore accountTagStore = appComponents.getUnconfinedDispatcher();
                List listLoadAccounts = accountTagStore.loadAccounts();
                // Reloads the stored accounts, sorts them with comparator mode 0 and saves them in
                // SECONDARY mode, then dispatches CancelAction with this dialog's page.
                CollectionsKt.sortWith(listLoadAccounts, new AccountListComparator(0));
                accountTagStore.saveAccounts(listLoadAccounts, StoreMode.SECONDARY);
                CancelAction cancelAction = new CancelAction();
                BasePage basePage = accountDetailDialog.page;
                appComponents.getPageRegistry().dispatch(cancelAction, basePage);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(accountDetailDialog, "");
                accountDetailDialog.hideWithAction(new AccountActionTask(accountDetailDialog, 4));
                break;
            default:
                Object[] objArr = new Object[1];
                Intrinsics.checkNotNullParameter(accountDetailDialog, "");
                String accountName = accountDetailDialog.account.name;
                BasePage basePage2 = accountDetailDialog.page;
                // The name is copied first, and then a message formatted with a decoded label
                // string is shown.
                ClipboardUtils.copyToClipboard(basePage2, accountName);
                objArr[0] = basePage2.getDecodedString(R.string.edit_account_page_000);
                ArgChecks.showMessage(basePage2, basePage2.getFormattedString(R.string.home_page_011, objArr));
                break;
        }
    }
}
