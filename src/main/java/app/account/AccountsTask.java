/*
 * Runs one of several startup actions on a StartPage, chosen by the stage number given at
 * construction, and returns Unit in every case. Stages 0 to 3 open an external VIEW link and
 * finish the page, move to the next page, start PIN verification, or open the home page. Any other
 * stage loads account names into the IO-side store and then continues startup after a minimum
 * display time.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import account.storage.ViewState;

import app.account.callback.BasePage;
import app.account.util.DelayThenRunAction;
import app.codec.Base64XorCodec;
import app.home.HomePage;
import app.registry.AppComponents;
import app.ui.PinVerifyFragment;

import com.melleno.account.json.Account;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountsTask extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke; only 0 to 3 have their own actions, and any other value falls
     * through to the default startup path.
     */
    public final int stage;

    public final StartPage owner;

    public AccountsTask(StartPage startPage, int i) {
        super(0);
        this.stage = i;
        this.owner = startPage;
    }

    @Override
    public final Object invoke() {
        switch (this.stage) {
            case 0:
                BasePage basePage = owner;
                // The link is a URI decoded by Base64XorCodec; the start page is finished right
                // after the external activity is launched.
                basePage.getHostPage().getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Base64XorCodec.decodeString(""))));
                basePage.finishPage();
                return Unit.INSTANCE;
            case 1:
                owner.navigateNext();
                return Unit.INSTANCE;
            case 2:
                BasePage.startPage(owner, new PinVerifyFragment(false));
                return Unit.INSTANCE;
            case 3:
                BasePage.startPage(owner, new HomePage());
                return Unit.INSTANCE;
            default:
                AppComponents appComponents = AppComponents.instance;
                ViewState ioDispatcher = appComponents.getIoDispatcher();
                // Cast to ArrayList, so a different List type from getAccounts would throw
                // ClassCastException.
                ArrayList accounts = (ArrayList) appComponents.getUnconfinedDispatcher().getAccounts();
                Iterator it = accounts.iterator();
                while (it.hasNext()) {
                    ioDispatcher.add(((Account) it.next()).name);
                }
                // The start page stays visible for at least 800 ms before moving on
                long currentTimeMillis = System.currentTimeMillis() - owner.startTime;
                // Example: if 300 ms have passed since startTime, j is 500 and StartupStep runs
                // after a 500 ms delay; at 800 ms or more, j is not positive and checkExpiry runs
                // at once.
                long j = 800 - currentTimeMillis;
                StartPage startPage = owner;
                if (j > 0) {
                    // Uses the activity's lifecycleScope, so the delayed step is cancelled if that
                    // activity is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(startPage.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(j, new StartupStep(startPage, null), null));
                } else {
                    StartPage.checkExpiry(startPage);
                }
                return Unit.INSTANCE;
        }
    }
}
