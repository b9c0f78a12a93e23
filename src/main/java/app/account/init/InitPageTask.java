/*
 * Runs one of two actions for an InitPage, chosen by type. Type 0 opens a new HomePage from the
 * page, and any other value replays a click on the page's big button so that the setup validation
 * runs. InitPage wires type 1 to the button, and SetPasswordCallback uses type 0.
 */
package app.account.init;

import app.home.HomePage;
import app.account.callback.BasePage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.melleno.account.lib.view.BigButton;

public final class InitPageTask extends Lambda implements Function0 {
    public final int type;
    public final InitPage page;

    public InitPageTask(InitPage initPage, int i) {
        super(0);
        this.type = i;
        this.page = initPage;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                BasePage.startPage(this.page, new HomePage());
                return Unit.INSTANCE;
            default:
                InitPage initPage = this.page;
                BigButton bigButton = initPage.bigButton;
                // The button is null before registerPage runs, which leads to the
                // uninitialized-property exception below.
                if (bigButton != null) {
                    initPage.onClick(bigButton);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
                throw null;
        }
    }
}
