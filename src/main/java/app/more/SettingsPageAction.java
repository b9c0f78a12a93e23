/*
 * Runs one of three settings-page actions on the same MorePageActivity, chosen by the case index
 * given at construction. Case 0 stores the string "100" and launches HomePage through
 * launchAndFinishCurrent. Case 1 stores "TRUE" and turns the biometrics switch on;
 * SettingsSwitchHandler's biometrics case hands it to ArgChecks.executeWithCallbacks. Any other
 * index shows a one-item menu dialog, and only when ArgChecks reports no session.
 */
package app.more;

import account.dialog.MenuDialog;
import account.dialog.MenuItem;

import app.dialog.DialogAnimator;
import app.home.HomePage;
import app.navigation.PageLauncher;
import app.util.AppUtils;
import app.util.ArgChecks;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

import com.melleno.account.R;

public final class SettingsPageAction extends Lambda implements Function0 {
    public final int caseIndex;
    public final MorePageActivity activity;

    public SettingsPageAction(MorePageActivity morePageActivity, int i) {
        super(0);
        this.caseIndex = i;
        this.activity = morePageActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        MorePageActivity morePageActivity = this.activity;
        switch (i) {
            case 0:
                AppUtils.saveString("", String.valueOf(100));
                PageLauncher.launchAndFinishCurrent(morePageActivity, new HomePage());
                return Unit.INSTANCE;
            case 1:
                AppUtils.saveString("\u0430\u0456\u0441BksTc0RD", "TRUE");
                morePageActivity.getBiometricsBar().getMSwitchButton().setOn(true);
                return Unit.INSTANCE;
            default:
                if (!ArgChecks.hasSession()) {
                    MenuDialog menuDialog = new MenuDialog(morePageActivity);
                    menuDialog.title = morePageActivity.getDecodedString(R.string.setting_page_013);
                    // The single item's action is a new case-0 instance, so choosing it runs the
                    // store-and-launch path above.
                    menuDialog.items = CollectionsKt.listOf(new MenuItem(morePageActivity.getDecodedString(R.string.setting_page_014), false, new SettingsPageAction(morePageActivity, 0)));
                    DialogAnimator.showDefault(menuDialog);
                }
                return Unit.INSTANCE;
        }
    }
}
