package app.account.detail;

import app.account.callback.BasePage;
import account.dialog.BottomConfirmDialog;
import account.edit.EditAccountFragment;
import functions.Action;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;
import result.TaskResult;
import runtime.AbstractTask;
import runtime.Intrinsics;
import account.storage.AccountTagStore;
import account.storage.ClearAccountsAction;
import account.storage.StoreMode;
import strings.LongParser;
import time.DurationUnit;
import time.TimeConverter;
import util.AppUtils;
import app.vip.page.VipPageActivity;

import com.melleno.account.R;
import com.melleno.account.json.Account;

import java.util.ArrayList;
import java.util.List;

public final class AccountActionTask extends AbstractTask implements Action {
    public final int index;
    public final AccountDetailDialog owner;

    public AccountActionTask(AccountDetailDialog owner, int i) {
        super(0);
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final Object execute() {
        AccountDetailDialog accountDetailDialog = this.owner;
        switch (this.index) {
            case 0:
                BasePage page = accountDetailDialog.page;
                Intrinsics.checkNotNullParameter(page, "page");
                Long reviewLastTime = LongParser.toLongOrNull(AppUtils.getStoredString("", "0"));
                long savedReviewLastTime = reviewLastTime != null ? reviewLastTime : 0L;
                if (savedReviewLastTime == 0) {
                    long elapsed = System.currentTimeMillis() - AppUtils.getSavedLastLogin();
                    // forces class initialization of the converter
                    int classInit = TimeConverter.CLASS_INIT;
                    if (elapsed > TimeConverter.toMillis(AppUtils.durationOf(4, DurationUnit.DAYS))) {
                        AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                        AppUtils.showReviewDialog(page);
                        return TaskResult.SUCCESS;
                    }
                } else {
                    long elapsed = System.currentTimeMillis() - savedReviewLastTime;
                    // forces class initialization of the converter
                    int classInit = TimeConverter.CLASS_INIT;
                    if (elapsed > TimeConverter.toMillis(AppUtils.durationOf(122, DurationUnit.DAYS))) {
                        AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                        AppUtils.showReviewDialog(page);
                        return TaskResult.SUCCESS;
                    }
                }
                BasePage page2 = accountDetailDialog.page;
                Intrinsics.checkNotNullParameter(page2, "page");
                if (!AppUtils.isFlagStoredTrue()) {
                    Long homeDialogLastTime = LongParser.toLongOrNull(AppUtils.getStoredString("", "0"));
                    long savedHomeDialogLastTime = homeDialogLastTime != null ? homeDialogLastTime : 0L;
                    if (savedHomeDialogLastTime == 0) {
                        if (System.currentTimeMillis() - AppUtils.getSavedLastLogin()
                                > TimeConverter.toMillis(AppUtils.durationOf(24, DurationUnit.HOURS))) {
                            AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                            AppUtils.showHomeDialog(page2);
                        }
                    } else if (System.currentTimeMillis() - savedHomeDialogLastTime
                            > TimeConverter.toMillis(AppUtils.durationOf(20, DurationUnit.DAYS))) {
                        AppUtils.putStoredString("", String.valueOf(System.currentTimeMillis()));
                        AppUtils.showHomeDialog(page2);
                    }
                }
                return TaskResult.SUCCESS;
            case 1:
                BasePage.startPage(accountDetailDialog.page, new VipPageActivity());
                return TaskResult.SUCCESS;
            case 2:
                BasePage.startPage(accountDetailDialog.page, new EditAccountFragment(accountDetailDialog.account, false));
                return TaskResult.SUCCESS;
            case 3:
                AppComponents appComponents = AppComponents.instance;
                AccountTagStore accountTagStore = appComponents.getUnconfinedDispatcher();
                Account account = accountDetailDialog.account;
                Intrinsics.checkNotNullParameter(account, "account");
                List listLoadAccounts = accountTagStore.loadAccounts();
                ((ArrayList) listLoadAccounts).remove(account);
                accountTagStore.saveAccounts(listLoadAccounts, StoreMode.PRIMARY);
                appComponents.getPageRegistry().dispatch(new ClearAccountsAction(), null);
                return TaskResult.SUCCESS;
            default:
                BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog(accountDetailDialog.page);
                Object[] titleArgs = {accountDetailDialog.account.name};
                BasePage basePage = accountDetailDialog.page;
                bottomConfirmDialog.title = basePage.getFormattedString(R.string.home_page_034, titleArgs);
                bottomConfirmDialog.okButton = basePage.getDecodedString(R.string.home_page_035);
                bottomConfirmDialog.sureAction = new AccountActionTask(accountDetailDialog, 3);
                bottomConfirmDialog.destroy = true;
                DialogAnimator.showDefault(bottomConfirmDialog);
                return TaskResult.SUCCESS;
        }
    }
}
