/*
 * Runs one of four account actions for a TagPickerDialog, chosen by the int given at construction:
 * open the account editor, delete the account, ask before deleting, or show a two-item menu. Type
 * 2 builds a confirm dialog whose default action is a new AccountTask of type 1, so confirming
 * deletes the account. The default branch wraps one PageActionLambda in two BooleanCallbacks so
 * both menu items reach the same handler. Each branch returns Unit.INSTANCE, as a Kotlin Function0
 * must.
 */
package app.account.action;

import account.dialog.BottomConfirmDialog;
import account.dialog.MenuDialog;
import account.dialog.MenuItem;
import account.edit.EditAccountFragment;
import account.storage.AccountTagStore;
import account.storage.ClearAccountsAction;
import account.storage.StoreMode;
import app.account.callback.BasePage;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;

import com.melleno.account.R;
import com.melleno.account.json.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AccountTask extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and any other value shows the
     * menu.
     */
    public final int type;
    public final TagPickerDialog dialog;

    /**
     * super(0) gives the Kotlin Lambda an arity of zero, matching Function0.
     */
    public AccountTask(TagPickerDialog tagPickerDialog, int i) {
        super(0);
        this.type = i;
        this.dialog = tagPickerDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                TagPickerDialog tagPickerDialog = this.dialog;
                // The dialog's account is cast to Account, so an object of another type fails here
                // with a ClassCastException.
                BasePage.startPage(tagPickerDialog.hostPage, new EditAccountFragment((Account) tagPickerDialog.account, false));
                return Unit.INSTANCE;
            case 1:
                // Removes the account from the stored list and notifies the pages.
                AppComponents appComponents = AppComponents.instance;
                AccountTagStore unconfinedDispatcher = appComponents.getUnconfinedDispatcher();
                Account account = (Account) this.dialog.account;
                // A null account fails here with a Kotlin null-pointer exception named "account",
                // before the store is read.
                Intrinsics.checkNotNullParameter(account, "account");
                List<Account> accounts = unconfinedDispatcher.loadAccounts();
                ((ArrayList) accounts).remove(account);
                // The list is saved whether or not remove found a match, and a match depends on
                // Account.equals.
                unconfinedDispatcher.saveAccounts(accounts, StoreMode.PERSIST);
                // Posted only after the save, with a null second argument.
                appComponents.getPageRegistry().post(new ClearAccountsAction(), null);
                return Unit.INSTANCE;
            case 2:
                // Asks for confirmation before running the removal (case 1).
                TagPickerDialog tagPickerDialog2 = this.dialog;
                BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog(tagPickerDialog2.hostPage);
                Object[] objArr = {((Account) tagPickerDialog2.account).name};
                BasePage basePage = tagPickerDialog2.hostPage;
                // The account name is the only format argument of the title string.
                bottomConfirmDialog.title = basePage.getFormattedString(R.string.home_page_034, objArr);
                bottomConfirmDialog.sureText = basePage.getDecodedString(R.string.home_page_035);
                // Confirming runs a fresh type-1 task on the same dialog, which performs the
                // deletion.
                bottomConfirmDialog.defaultAction = new AccountTask(tagPickerDialog2, 1);
                bottomConfirmDialog.destructive = true;
                DialogAnimator.showDefault(bottomConfirmDialog);
                return Unit.INSTANCE;
            default:
                TagPickerDialog tagPickerDialog3 = this.dialog;
                // One PageActionLambda serves both menu items; BooleanCallback type 0 passes it
                // TRUE and type 1 passes FALSE, so the handler tells the items apart only by that
                // flag.
                PageActionLambda pageActionLambda = new PageActionLambda(0, tagPickerDialog3);
                MenuDialog menuDialog = new MenuDialog(tagPickerDialog3.hostPage);
                BasePage basePage2 = tagPickerDialog3.hostPage;
                // Arrays.asList gives a fixed-size list in display order: the first item passes
                // TRUE and the second passes FALSE.
                menuDialog.items = Arrays.asList(new MenuItem(basePage2.getDecodedString(R.string.home_page_041), false, new BooleanCallback(pageActionLambda, 0)), new MenuItem(basePage2.getDecodedString(R.string.home_page_042), false, new BooleanCallback(pageActionLambda, 1)));
                DialogAnimator.showDefault(menuDialog);
                return Unit.INSTANCE;
        }
    }
}
