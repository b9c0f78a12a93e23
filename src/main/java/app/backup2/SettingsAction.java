/*
 * Handles the data-management actions of a SettingPage, with actionId choosing one branch per
 * invoke. Confirm-dialog branches 3, 5 and 7 set a new SettingsAction with id 2, 4 or 6 as their
 * only button. Those three branches show a loading dialog, then launch a ShareFileAction,
 * ExportFileAction or ImportFileAction after a delay on the activity's lifecycle scope. Branch 0
 * resets stored preferences, 1 returns to StartPage, 8 opens a VIEW intent, and any other id opens
 * the VIP page.
 */
package app.backup2;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import app.account.StartPage;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.account.util.DelayThenRunAction;

import app.dialog.DialogAnimator;

import app.util.AppUtils;

import app.vip.page.VipPageActivity;

import account.dialog.ConfirmDialog2;

import account.dialog.IntentHelper;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.tencent.mmkv.MMKV;

import com.melleno.account.R;

public final class SettingsAction extends Lambda implements Function0 {
    /**
     * Ids 0 to 8 have their own branch; any other value, negatives included, falls to the VIP
     * page.
     */
    public final int actionId;
    public final SettingPage host;

    public SettingsAction(SettingPage settingPage, int i) {
        super(0);
        this.actionId = i;
        this.host = settingPage;
    }

    @Override 
    public final Object invoke() {
        int i = actionId;
        SettingPage settingPage = host;
        switch (i) {
            case 0:
                BasePage.showLoadingDialog(settingPage);
                // These three values are read before clearAll because clearAll wipes them too.
                boolean isFlagStoredTrue = AppUtils.isFlagStoredTrue();
                String preference = AppUtils.getPreference("\u0430\u0456\u0441BksTc0ZB", "");
                boolean equals = "TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0BL", "FALSE"));
                // Clear all stored values, keeping only these three entries
                MMKV defaultMMKV = MMKV.defaultMMKV();
                defaultMMKV.clearAll();
                // Booleans are written back as "TRUE" or "FALSE", so a previous BL value other
                // than "TRUE" comes back as "FALSE".
                AppUtils.saveString("\u0430\u0456\u0441BksTc0ZA", isFlagStoredTrue ? "TRUE" : "FALSE");
                AppUtils.saveString("\u0430\u0456\u0441BksTc0ZB",preference);
                AppUtils.saveString("\u0430\u0456\u0441BksTc0BL", equals ? "TRUE" : "FALSE");
                ShowWaitDialogAction showWaitDialogAction = new ShowWaitDialogAction(settingPage, null);
                // The wait-dialog action runs 2000 ms later inside the activity's lifecycle scope,
                // so it is dropped if that scope is cancelled first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingPage.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(2000L, showWaitDialogAction, null));
                return Unit.INSTANCE;

            case 1:
                // Returns to a new StartPage; no preferences are touched on this path.
                StartPage startPage = new StartPage();
                BasePage.startPage(settingPage, startPage);
                return Unit.INSTANCE;

            case 2:
                BasePage.showLoadingDialog(settingPage);
                ShareFileAction shareFileAction = new ShareFileAction(settingPage, null);
                // Sharing starts 1000 ms after the loading dialog, half the delay used by branch
                // 0.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingPage.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(1000L, shareFileAction, null));
                return Unit.INSTANCE;

            case 3:
                // Only the confirm button is shown because hideCancel is set, and the description
                // is drawn in red. Confirming runs branch 2.
                ConfirmDialog2 confirmDialog3 = new ConfirmDialog2(settingPage);
                confirmDialog3.title = settingPage.getDecodedString(R.string.data_manage_page_007);
                confirmDialog3.desc = settingPage.getDecodedString(R.string.data_manage_page_008);
                confirmDialog3.descInRed = true;
                confirmDialog3.sureText = settingPage.getDecodedString(R.string.data_manage_page_011);
                confirmDialog3.onSure = new SettingsAction(settingPage, 2);
                confirmDialog3.hideCancel = true;
                DialogAnimator.showDefault(confirmDialog3);
                return Unit.INSTANCE;

            case 4:
                // Same delayed pattern as branch 2, using ExportFileAction.
                BasePage.showLoadingDialog(settingPage);
                ExportFileAction exportFileAction = new ExportFileAction(settingPage, null);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingPage.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(1000L, exportFileAction, null));
                return Unit.INSTANCE;

            case 5:
                // Confirming runs branch 4; the dialog matches branch 3 apart from its strings.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(settingPage);
                confirmDialog.title = settingPage.getDecodedString(R.string.data_manage_page_009);
                confirmDialog.desc = settingPage.getDecodedString(R.string.data_manage_page_010);
                confirmDialog.descInRed = true;
                confirmDialog.sureText = settingPage.getDecodedString(R.string.data_manage_page_011);
                confirmDialog.onSure = new SettingsAction(settingPage, 4);
                confirmDialog.hideCancel = true;
                DialogAnimator.showDefault(confirmDialog);
                return Unit.INSTANCE;

            case 6:
                // The text export runs 1000 ms after the loading dialog and is reached only from
                // case 7's confirm button.
                BasePage.showLoadingDialog(settingPage);
                ImportFileAction importFileAction = new ImportFileAction(settingPage, null);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingPage.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(1000L, importFileAction, null));
                return Unit.INSTANCE;

            case 7:
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(settingPage);
                confirmDialog2.title = settingPage.getDecodedString(R.string.data_manage_page_018);
                // Uses the same description string as branch 5 but its own title; confirming runs
                // branch 6.
                confirmDialog2.desc = settingPage.getDecodedString(R.string.data_manage_page_010);
                confirmDialog2.descInRed = true;
                confirmDialog2.sureText = settingPage.getDecodedString(R.string.data_manage_page_011);
                confirmDialog2.onSure = new SettingsAction(settingPage, 6);
                confirmDialog2.hideCancel = true;
                DialogAnimator.showDefault(confirmDialog2);
                return Unit.INSTANCE;

            case 8:
                // The same VIEW intent object is passed in two argument positions, together with
                // the host page and the encoded string.
                BasePage hostPage = settingPage.getHostPage();
                Intent intent = new Intent("android.intent.action.VIEW");
                IntentHelper.openWithPrompt("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnARRi8F", intent, hostPage, intent);
                return Unit.INSTANCE;

            default:
                VipPageActivity vipPageActivity = new VipPageActivity();
                BasePage.startPage(settingPage, vipPageActivity);
                return Unit.INSTANCE;
        }
    }
}
