package app.keyboard;

import app.account.action.PageActionLambda;

/**
 * What InsetsListener reports to: the keyboard height goes to callback (PageActionLambda 12), and
 * the keyboard closing to dismissAction (KeyboardAction 0).
 */
public final class ViewState {
    public final PageActionLambda callback;
    public final KeyboardAction dismissAction;

    public ViewState(PageActionLambda callback, KeyboardAction dismissAction) {
        this.callback = callback;
        this.dismissAction = dismissAction;
    }
}
