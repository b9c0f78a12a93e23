/*
 * Result callback for a switch-triggered backup. It unpacks the success flag, title and message
 * and passes them, together with the switch, to a ShowSwitchDialogTask run through the settings
 * page's runWithDialog.
 */
package app.vip.action;

import app.account.intent.SettingPage;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import com.melleno.account.lib.view.SwitchButton;

/**
 * 将开关任务的结果交给弹窗任务显示
 */
public final class SwitchCallbackTask extends Lambda<Unit> implements Function3<Boolean, Object, Object, Unit> {
    public final SettingPage host;
    public final SwitchButton switchButton;

    public SwitchCallbackTask(SettingPage host, SwitchButton switchButton) {
        super(3);
        this.host = host;
        this.switchButton = switchButton;
    }

    @Override
    public final Unit invoke(Boolean success, Object titleObj, Object messageObj) {
        // Unboxing throws if success is null; the message is null-checked below, before the dialog
        // task is built.
        boolean successValue = success;
        String title = (String) titleObj;
        String message = (String) messageObj;
        SettingPage host = this.host;
        Intrinsics.checkNotNullParameter(message, "message");
        host.runWithDialog(new ShowSwitchDialogTask(host, successValue, title, message, this.switchButton));
        return Unit.INSTANCE;
    }
}
