package app.hello;

import runtime.AbstractTask;

import task.TaskResult;

import functions.Action;

import account.dialog.IntentHelper;

import app.account.callback.BasePage;
import app.account.init.InitPage;

import android.content.Intent;

public final class HelloPageAction extends AbstractTask implements Action {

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
        return TaskResult.DONE;
    }


}
