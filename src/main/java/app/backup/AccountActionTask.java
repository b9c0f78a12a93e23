/*
 * Runs one of several UI actions for a FileReadingFragment, chosen by an integer code fixed at
 * construction, and invoke always returns Unit. Some codes build dialogs whose callbacks are new
 * AccountActionTask instances with other codes, so one task chains into the next: code 3 offers
 * codes 1 and 2, and code 6 leads to code 5. Background work is launched as coroutines in the
 * lifecycle scope of the fragment's activity. It runs on the IO dispatcher in every branch that
 * shows a loading dialog first.
 */
package app.backup;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import app.account.action.PageActionLambda;
import app.account.callback.BasePage;
import account.dialog.ConfirmDialog2;
import account.dialog.EditDialog;
import account.dialog.IntentHelper;
import account.dialog.MenuDialog;
import account.dialog.MenuItem;
import app.dialog.DialogAnimator;
import app.home.HomePage;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.util.AppUtils;
import kotlin.collections.ArraysKt;

import com.melleno.account.R;
import com.melleno.account.json.BackupData;

/**
 * Usable wherever a no-argument Kotlin callback is expected; super(0) gives Lambda an arity of
 * zero.
 */
public final class AccountActionTask extends Lambda implements Function0 {
    public final FileReadingFragment presenter;

    /**
     * Codes 0 to 7 each have a branch; any other value, such as 8 or -1, reaches the default
     * branch.
     */
    public final int action;

    public AccountActionTask(FileReadingFragment importSession, int action) {
        super(0);
        this.action = action;
        this.presenter = importSession;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                BasePage hostPage = this.presenter.getHostPage();
                Intent intent = new Intent("android.intent.action.VIEW");
                // Codes 0 and 7 differ only in the string passed here, and the same VIEW intent
                // object fills both intent arguments.
                IntentHelper.launchIntent("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnARRi8F", intent, hostPage, intent);
                return Unit.INSTANCE;
            case 1:
                FileReadingFragment importSession = this.presenter;
                // getClass() is called for its side effect: it throws NullPointerException right
                // away if presenter is null, before any dialog or coroutine starts.
                importSession.getClass();
                BasePage.showLoadingDialog(importSession);
                // Codes 1 and 2 differ only in the boolean given to AccountMergeTask, false here
                // and true for code 2. The loading dialog is shown before launch, so it is already
                // up when the IO work begins.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(importSession.getActivity()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AccountMergeTask(importSession, false, null));
                return Unit.INSTANCE;
            case 2:
                FileReadingFragment importSession2 = this.presenter;
                importSession2.getClass();
                BasePage.showLoadingDialog(importSession2);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(importSession2.getActivity()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AccountMergeTask(importSession2, true, null));
                return Unit.INSTANCE;
            case 3:
                FileReadingFragment importSession3 = this.presenter;
                MenuDialog menuDialog = new MenuDialog(importSession3.getHostPage());
                menuDialog.title = importSession3.getDecodedString(R.string.file_reading_page_012);
                // The boolean on each MenuItem matches the flag its task later passes to
                // AccountMergeTask: the first entry runs code 1 (false) and the second runs code 2
                // (true).
                menuDialog.items = ArraysKt.asList(new MenuItem[]{new MenuItem(importSession3.getDecodedString(R.string.file_reading_page_031), false, new AccountActionTask(importSession3, 1)), new MenuItem(importSession3.getDecodedString(R.string.file_reading_page_032), true, new AccountActionTask(importSession3, 2))});
                menuDialog.cancelable = false;
                DialogAnimator.showDefault(menuDialog);
                return Unit.INSTANCE;
            case 4:
                FileReadingFragment importSession4 = this.presenter;
                // There are three outcomes. If dataPackage is set, BackupWaitCoroutine runs. If it
                // is null and webDavMode is on, a loading dialog is shown and BackupLoadCoroutine
                // runs on IO with the saved session id. Otherwise BackupDispatchCoroutine runs
                // without a loading dialog.
                if (importSession4.dataPackage == null) {
                    if (importSession4.webDavMode) {
                        // The session id is read on the calling thread before launch, so the
                        // coroutine gets the value as it was at this call.
                        String savedSessionId = AppUtils.getSavedSessionId();
                        BasePage.showLoadingDialog(importSession4);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(importSession4.getActivity()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackupLoadCoroutine(importSession4, savedSessionId, true, null));
                    } else {
                        // EmptyCoroutineContext adds nothing, so this coroutine runs on the
                        // lifecycle scope's own dispatcher, the main thread for lifecycleScope,
                        // rather than on IO.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(importSession4.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupDispatchCoroutine(importSession4, null));
                    }
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(importSession4.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupWaitCoroutine(importSession4, null));
                }
                return Unit.INSTANCE;
            case 5:
                HomePage homePage = new HomePage();
                BasePage.startPage(this.presenter, homePage);
                return Unit.INSTANCE;
            case 6:
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this.presenter.getHostPage());
                confirmDialog2.title = this.presenter.getDecodedString(R.string.file_reading_page_013);
                confirmDialog2.sureText = this.presenter.getDecodedString(R.string.dialog_004);
                // Confirming runs code 5, which starts HomePage. With the cancel button hidden and
                // cancelable false, this dialog offers only the sure action.
                confirmDialog2.onSure = new AccountActionTask(this.presenter, 5);
                confirmDialog2.hideCancel = true;
                confirmDialog2.cancelable = false;
                DialogAnimator.showDefault(confirmDialog2);
                return Unit.INSTANCE;
            case 7:
                BasePage hostPage2 = this.presenter.getHostPage();
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                IntentHelper.launchIntent("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnARTC4Q", viewIntent, hostPage2, viewIntent);
                return Unit.INSTANCE;
            default:
                FileReadingFragment importSession5 = this.presenter;
                BackupData backupData = importSession5.backupData;
                // When backupData is null, nothing is shown and the task still returns Unit.
                if (backupData != null) {
                    EditDialog editDialog = new EditDialog(importSession5.getHostPage());
                    editDialog.title = importSession5.getDecodedString(R.string.file_reading_page_027);
                    editDialog.hint = importSession5.getDecodedString(R.string.file_reading_page_028);
                    editDialog.description = importSession5.getFormattedString(R.string.file_reading_page_029, backupData.tips);
                    // The 5 here is PageActionLambda's own constructor argument, not this class's
                    // action code 5.
                    editDialog.dialogStyle = new PageActionLambda(5, importSession5);
                    editDialog.descClickable = true;
                    editDialog.cancelable = false;
                    DialogAnimator.showDefault(editDialog);
                }
                return Unit.INSTANCE;
        }
    }
}
