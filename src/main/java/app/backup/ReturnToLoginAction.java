package app.backup;

import app.account.callback.BasePage;
import app.locked.LockedPage;
import app.task.AbstractTask;
import app.task.Functions;
import app.task.TaskResult;

public final class ReturnToLoginAction extends AbstractTask implements Functions.Action {
    public final boolean navigateBack;
    public final ImportSession presenter;

    public ReturnToLoginAction(boolean navigateBack, ImportSession presenter) {
        super(0);
        this.navigateBack = navigateBack;
        this.presenter = presenter;
    }

    @Override
    public final Object execute() {
        // Only when navigateBack is true is LockedPage started. When it is false, execute does
        // nothing but return DONE.
        if (navigateBack) {
            LockedPage lockedPage = new LockedPage();
            BasePage.startPage(presenter, lockedPage);
        }
        return TaskResult.DONE;
    }
}
