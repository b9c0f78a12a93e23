package app.backup;

import app.account.callback.BasePage;
import app.locked.LockedPage;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ReturnToLoginAction extends Lambda implements Function0 {
    public final boolean navigateBack;
    public final FileReadingFragment presenter;

    public ReturnToLoginAction(boolean navigateBack, FileReadingFragment presenter) {
        super(0);
        this.navigateBack = navigateBack;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        // Only when navigateBack is true is LockedPage started. When it is false, invoke does
        // nothing but return Unit.
        if (navigateBack) {
            LockedPage lockedPage = new LockedPage();
            BasePage.startPage(presenter, lockedPage);
        }
        return Unit.INSTANCE;
    }
}
