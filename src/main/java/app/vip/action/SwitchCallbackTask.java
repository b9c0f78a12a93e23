package app.vip.action;

import app.account.intent.SettingPage;

import runtime.AbstractTask;
import runtime.NullChecks;

import functions.SwitchListener;

import com.melleno.account.lib.view.SwitchButton;

/**
 * 将开关任务的结果交给弹窗任务显示
 */
public final class SwitchCallbackTask extends AbstractTask implements SwitchListener {
    public final SettingPage host;
    public final SwitchButton switchButton;

    public SwitchCallbackTask(SettingPage host, SwitchButton switchButton) {
        super(3);
        this.host = host;
        this.switchButton = switchButton;
    }

    @Override
    public final void accept(Boolean success, Object titleObj, Object messageObj) {
        // Unboxing throws if success is null. message must be non-null, while title may be null.
        boolean successValue = success;
        String title = (String) titleObj;
        String message = (String) messageObj;
        SettingPage host = this.host;
        NullChecks.checkNotNullParameter(message, "message");
        // The switch changes only inside ShowSwitchDialogTask, once runWithDialog runs it.
        host.runWithDialog(new ShowSwitchDialogTask(host, successValue, title, message, this.switchButton));
    }
}
