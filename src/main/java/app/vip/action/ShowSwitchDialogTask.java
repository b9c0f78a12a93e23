/*
 * Shows the outcome of a switch-triggered backup as a single-button dialog on the settings page
 * and updates state according to the success flag. On success the dialog uses a fixed resource
 * title and a preference is set to TRUE. On failure it uses the given title and turns the switch
 * back off. SwitchCallbackTask builds it and runs it through runWithDialog.
 */
package app.vip.action;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.dialog.DialogAnimator;

import account.dialog.ConfirmDialog2;

import app.util.AppUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.melleno.account.R;
import com.melleno.account.lib.view.SwitchButton;

/**
 * 在设置页面显示结果弹窗，失败时关闭开关
 */
public final class ShowSwitchDialogTask extends Lambda implements Function0 {
    public final SettingPage host;
    public final boolean success;
    public final String title;
    public final String message;
    public final SwitchButton switchButton;

    public ShowSwitchDialogTask(SettingPage host, boolean success, String title, String message, SwitchButton switchButton) {
        super(0);
        this.host = host;
        this.success = success;
        this.title = title;
        this.message = message;
        this.switchButton = switchButton;
    }

    @Override
    public final Object invoke() {
        SettingPage host = this.host;
        boolean success = this.success;
        String title = this.title;
        String message = this.message;
        SwitchButton switchButton = this.switchButton;

        BasePage page = host;
        ConfirmDialog2 dialog = new ConfirmDialog2(host.getHostPage());

        // The passed title is shown only on failure; on success it is replaced by the resource
        // string.
        dialog.title = success
                ? page.getDecodedString(R.string.webdav_page_043)
                : title;

        Intrinsics.checkNotNullParameter(message, "message");
        dialog.subTitle = message;

        String okText = page.getDecodedString(R.string.dialog_004);
        dialog.sureText = okText;

        // The cancel button is hidden and the dialog is not cancelable, so the OK button is its
        // only action.
        dialog.hideCancel = true;
        dialog.cancelable = false;
        DialogAnimator.showDefault(dialog);

        // Both branches run right after the show call, without waiting for the dialog to be
        // dismissed.
        if (success) {
            AppUtils.saveString("\u0430\u0456\u0441BksTc0dF", "TRUE");
        } else {
            // Turns the switch off so it does not stay enabled after the backup it started has
            // failed.
            switchButton.setOn(false);
        }

        return Unit.INSTANCE;
    }
}
