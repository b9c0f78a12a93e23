/*
 * Result callback that takes a success flag, a title and a message; the branch number fixed at
 * construction decides what it does with them. Branch 0 shows a DialogTask on the settings page.
 * Branch 1 shows a DialogAction that also carries the success flag. Any other branch ends a home
 * page's loading state and runs a reload that was requested in the meantime. The host must be the
 * page type its branch casts to, or invoke throws ClassCastException.
 */
package app.vip.action;

import app.account.callback.BasePage;

import app.account.intent.SettingPage;

import app.home.HomePage;

import app.backup.DialogAction;

import account.dialog.DialogTask;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

/**
 * 按分支处理后台任务的结果回调
 */
public final class DialogCallbackTask extends Lambda<Unit> implements Function3<Boolean, Object, Object, Unit> {
    /**
     * BackupNowTask passes 0 and SyncStartTask passes 1.
     */
    public final int branch;
    public final BasePage host;

    public DialogCallbackTask(BasePage host, int branch) {
        super(3);
        this.branch = branch;
        this.host = host;
    }

    @Override
    public final Unit invoke(Boolean success, Object titleObj, Object messageObj) {
        switch (branch) {
            case 0: {
                        String title = (String) titleObj;
                        String message = (String) messageObj;
                        // Only the message is null-checked; the title is passed on even if it is
                        // null.
                        Intrinsics.checkNotNullParameter(message, "message");
                        SettingPage page = (SettingPage) host;
                        page.runWithDialog(new DialogTask(page, title, message, 2));
                        break;
                    }
            case 1: {
                    // Unboxing throws NullPointerException if success is null.
                    boolean successValue = success;
                        String title = (String) titleObj;
                        String message = (String) messageObj;
                        Intrinsics.checkNotNullParameter(message, "message");
                        SettingPage page = (SettingPage) host;
                        page.runWithDialog(new DialogAction(successValue, title, page, message));
                        break;
                    }
            default: {
                    String title = (String) titleObj;
                        // This branch ignores success and title, but a null message still throws.
                        Intrinsics.checkNotNullParameter((String) messageObj, "<anonymous parameter 2>");
                        HomePage page = (HomePage) host;
                        page.isLoading = false;
                        // 加载期间若有待处理的刷新请求，则立即执行
                        if (page.needReload) {
                            // Cleared before reloadData so that one pending request triggers
                            // exactly one reload.
                            page.needReload = false;
                            page.reloadData();
                        }
                        break;
                }
        }
        return Unit.INSTANCE;
    }
}
