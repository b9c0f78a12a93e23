package app.account.callback;

import android.content.Intent;

import account.dialog.IntentHelper;

import app.vip.page.VipPageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageAction extends Lambda implements Function0 {
    public final BasePage page;
    // 0 returns the page, 1 fires a VIEW intent, anything else opens the VIP page
    public final int kind;

    public PageAction(BasePage page, int kind) {
        super(0);
        this.kind = kind;
        this.page = page;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return page;
            case 1:
                BasePage page = this.page;

                Intrinsics.checkNotNullParameter(page, "page");
                String packageName = "" + page.getActivity().getPackageName();
                Intrinsics.checkNotNullParameter(packageName, "url");
                Intent intent = new Intent("android.intent.action.VIEW");
                IntentHelper.startWithIntent(packageName, intent, page, intent);
                return Unit.INSTANCE;
            default:
                VipPageActivity vipPageActivity = new VipPageActivity();
                BasePage.startPage(this.page, vipPageActivity);
                return Unit.INSTANCE;
        }
    }
}
