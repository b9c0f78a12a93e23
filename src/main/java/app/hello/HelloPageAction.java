/*
 * Zero-argument callback that HelloPage hands to its button and dialog, with an int code choosing
 * the effect: 0 fires an ACTION_VIEW intent through IntentHelper on the host page, 1 starts
 * InitPage from this page, and any other value replays onClick with the big button, which reopens
 * the confirmation dialog.
 */
package app.hello;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import account.dialog.IntentHelper;

import app.account.callback.BasePage;
import app.account.init.InitPage;

import android.content.Intent;

public final class HelloPageAction extends Lambda implements Function0 {

    public final int action;

    public final HelloPage page;

    public HelloPageAction(HelloPage helloPage, int n) {
        super(0);
        this.action = n;
        this.page = helloPage;
    }

    @Override
    public Object invoke() {
        switch ( this.action ) {
            default:
                page.onClick(page.mBigButton);
                break;
            case 0:
                BasePage basePage = page.getHostPage();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                IntentHelper.openIntent("", intent, basePage, intent);
                break;
            case 1:
                InitPage initPage = new InitPage();
                BasePage.startPage((BasePage) page, (BasePage) initPage);
                break;
        }
        // Returns Unit because Function0 requires a result object.
        return Unit.INSTANCE;
    }


}
