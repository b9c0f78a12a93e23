/*
 * Runs one of five account actions for an AccountDetailDialog and reads the dialog's page and
 * account when it is invoked. The index fixed at construction chooses the action.
 * ItemClickListener builds these tasks and passes them to hideWithAction, so each action runs as
 * the dialog closes. Index 0 decides whether to show a review or home prompt, 1 opens the VIP
 * page, 2 opens the account editor, and 3 deletes the account and broadcasts a clear action. Any
 * other index shows a confirmation dialog that chains to index 3, so deletion through that path
 * happens only after the user accepts.
 */
package app.account.detail;

import app.account.callback.BasePage;
import account.dialog.BottomConfirmDialog;
import account.edit.EditAccountFragment;
import kotlin.jvm.functions.Function0;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import account.storage.AccountTagStore;
import account.storage.ClearAccountsAction;
import account.storage.StoreMode;
import kotlin.text.StringsKt;
import app.util.AppUtils;
import app.vip.page.VipPageActivity;

import com.melleno.account.R;
import com.melleno.account.json.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends Lambda with arity 0 so it can be passed wherever a Kotlin no-argument function is
 * expected; every branch of invoke returns Unit.
 */
public final class AccountActionTask extends Lambda implements Function0 {
    public final int index;
    public final AccountDetailDialog owner;

    public AccountActionTask(AccountDetailDialog owner, int i) {
        super(0);
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AccountDetailDialog accountDetailDialog = this.owner;
        switch (this.index) {
            case 0:
                BasePage page = accountDetailDialog.page;
                Intrinsics.checkNotNullParameter(page, "page");
                // A missing or unparsable stored timestamp becomes 0, which means the review
                // prompt has never been shown.
                Long reviewLastTime = StringsKt.toLongOrNull(AppUtils.getStoredString("", "0"));
                long savedReviewLastTime = reviewLastTime != null ? reviewLastTime : 0L;
                // The first showing waits more than 4 days after the saved last login, and later
                // showings wait more than 122 days after the stored time. For example, a stored
                // time 100 days old does not fire, and control falls through to the home-dialog
                // check.
                if (savedReviewLastTime == 0) {
                    long elapsed = System.currentTimeMillis() - AppUtils.getSavedLastLogin();
                    if (elapsed > TimeUnit.DAYS.toMillis(4)) {
                        // The current time is stored before the dialog is shown. The early return
                        // means a single invocation never shows both the review prompt and the
                        // home dialog.
                        AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                        AppUtils.showReviewDialog(page);
                        return Unit.INSTANCE;
                    }
                } else {
                    long elapsed = System.currentTimeMillis() - savedReviewLastTime;
                    if (elapsed > TimeUnit.DAYS.toMillis(122)) {
                        AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                        AppUtils.showReviewDialog(page);
                        return Unit.INSTANCE;
                    }
                }
                BasePage page2 = accountDetailDialog.page;
                Intrinsics.checkNotNullParameter(page2, "page");
                // The home-dialog check is skipped entirely when the stored flag is true.
                // Otherwise it follows the review logic, with a 24-hour first wait after last
                // login and a 20-day repeat interval.
                if (!AppUtils.isFlagStoredTrue()) {
                    Long homeDialogLastTime = StringsKt.toLongOrNull(AppUtils.getStoredString("", "0"));
                    long savedHomeDialogLastTime = homeDialogLastTime != null ? homeDialogLastTime : 0L;
                    if (savedHomeDialogLastTime == 0) {
                        if (System.currentTimeMillis() - AppUtils.getSavedLastLogin()
                                > TimeUnit.HOURS.toMillis(24)) {
                            AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                            AppUtils.showHomeDialog(page2);
                        }
                    } else if (System.currentTimeMillis() - savedHomeDialogLastTime
                            > TimeUnit.DAYS.toMillis(20)) {
                        AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                        AppUtils.showHomeDialog(page2);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                BasePage.startPage(accountDetailDialog.page, new VipPageActivity());
                return Unit.INSTANCE;
            case 2:
                BasePage.startPage(accountDetailDialog.page, new EditAccountFragment(accountDetailDialog.account, false));
                return Unit.INSTANCE;
            case 3:
                AppComponents appComponents = AppComponents.instance;
                AccountTagStore accountTagStore = appComponents.getUnconfinedDispatcher();
                Account account = accountDetailDialog.account;
                Intrinsics.checkNotNullParameter(account, "account");
                // Removal depends on Account equality and on the loaded list being an ArrayList.
                // If the account is absent, nothing is removed, but the list is still saved and
                // the action is still dispatched.
                List listLoadAccounts = accountTagStore.loadAccounts();
                ((ArrayList) listLoadAccounts).remove(account);
                accountTagStore.saveAccounts(listLoadAccounts, StoreMode.PRIMARY);
                // The clear action is dispatched with a null page, whereas the favorite toggle in
                // ItemClickListener passes the dialog's page.
                appComponents.getPageRegistry().dispatch(new ClearAccountsAction(), null);
                return Unit.INSTANCE;
            default:
                // The title is formatted with the account name and the confirm button is marked
                // destructive. Accepting runs a new index-3 task against the same dialog, which
                // deletes its account.
                BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog(accountDetailDialog.page);
                Object[] titleArgs = {accountDetailDialog.account.name};
                BasePage basePage = accountDetailDialog.page;
                bottomConfirmDialog.title = basePage.getFormattedString(R.string.home_page_034, titleArgs);
                bottomConfirmDialog.sureText = basePage.getDecodedString(R.string.home_page_035);
                bottomConfirmDialog.defaultAction = new AccountActionTask(accountDetailDialog, 3);
                bottomConfirmDialog.destructive = true;
                DialogAnimator.showDefault(bottomConfirmDialog);
                return Unit.INSTANCE;
        }
    }
}
