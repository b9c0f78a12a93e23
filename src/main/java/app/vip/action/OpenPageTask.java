/*
 * No-argument action for the settings page. Branch 0 opens an external link through IntentHelper,
 * using a VIEW intent and the host page. Any other branch creates a VipPageActivity and starts it
 * from the settings page. Both paths return Unit.
 */
package app.vip.action;

import android.content.Intent;

import app.account.callback.BasePage;

import account.dialog.IntentHelper;

import app.account.intent.SettingPage;

import app.vip.page.VipPageActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * 分支 0 打开外部链接，其余分支打开会员页面
 */
public final class OpenPageTask extends Lambda implements Function0 {
    public final int branch;
    public final SettingPage host;

    public OpenPageTask(SettingPage host, int branch) {
        super(0);
        this.branch = branch;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                        BasePage page = host.getHostPage();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        IntentHelper.openLink("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnARRi8F", intent, page, intent);
                        return Unit.INSTANCE;
                    }
            default: {
                    VipPageActivity page = new VipPageActivity();
                    // The settings page is the origin passed to startPage, and the newly created
                    // page is the target.
                    BasePage.startPage(host, page);
                return Unit.INSTANCE;
                }
        }
    }
}
