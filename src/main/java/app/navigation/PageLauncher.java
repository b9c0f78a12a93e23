package app.navigation;

import app.account.callback.BasePage;

/** Opening a page in place of the current one. */
public final class PageLauncher {
    private PageLauncher() {
    }

    /** Opens next and closes current. */
    public static void launchAndFinishCurrent(BasePage current, BasePage next) {
        BasePage.startPage(current, next);
        current.finishPage();
    }
}
