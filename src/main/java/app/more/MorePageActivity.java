/*
 * Builds a settings page: it binds a title bar and eight menu bars from the more_page layout,
 * wires switch callbacks and tap handling, then fills each bar from saved preferences.
 * registerPage must run first, because it assigns the bar fields that every other method reads.
 * The getter, update methods and onClick throw UninitializedPropertyAccessException when a field
 * they read is unset. Taps on the three text bars open an edit or menu dialog whose choices go to
 * SettingsSwitchHandler instances built with this page and a numeric code. The update methods
 * re-read preferences to refresh the matching subtitles.
 */
package app.more;

import account.dialog.EditDialog;
import account.dialog.MenuDialog;
import account.dialog.MenuItem;

import kotlin.collections.CollectionsKt;

import app.account.callback.BasePage;
import app.dialog.DialogAnimator;
import app.util.AppUtils;
import app.util.ArgChecks;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.view.MenuSwitchBar;
import com.melleno.account.lib.view.MenuTextBar;
import com.melleno.account.lib.view.TitleBar;

public final class MorePageActivity extends BasePage {

    /**
     * These fields stay null until registerPage assigns them from the layout.
     */
    public TitleBar titleBar;
    public MenuSwitchBar biometricsBar;
    public MenuSwitchBar screenProtectBar;
    public MenuTextBar sensitiveKeyBar;
    public MenuSwitchBar accountNameOnlyBar;
    public MenuSwitchBar needVerifyBar;
    public MenuSwitchBar dynamicPasswordBar;
    public MenuTextBar passwordRemindBar;
    public MenuTextBar autoLockBar;

    @Override
    public final int getLayoutId() {
        return R.layout.more_page;
    }

    @Override
    public final void registerPage() {
        super.registerPage();
        this.titleBar = (TitleBar) findViewById(R.id.mTitleBar);
        this.biometricsBar = (MenuSwitchBar) findViewById(R.id.mLayoutBiometrics);
        this.screenProtectBar = (MenuSwitchBar) findViewById(R.id.mLayoutScreenProtect);
        this.sensitiveKeyBar = (MenuTextBar) findViewById(R.id.mLayoutSensitiveKey);
        this.accountNameOnlyBar = (MenuSwitchBar) findViewById(R.id.mLayoutShowAccountNameOnly);
        this.needVerifyBar = (MenuSwitchBar) findViewById(R.id.mLayoutNeedVerify);
        this.dynamicPasswordBar = (MenuSwitchBar) findViewById(R.id.mLayoutShowDynamicPassword);
        this.passwordRemindBar = (MenuTextBar) findViewById(R.id.mLayoutPasswordRemind);
        this.autoLockBar = (MenuTextBar) findViewById(R.id.mLayoutAutoLock);
        this.titleBar.setBackToFinishPage(this);
        
        // Only these three text bars are the views that onClick below compares against; the switch
        // bars react through their change callbacks instead.
        setOnClickListeners(sensitiveKeyBar, passwordRemindBar, autoLockBar);
        
        titleBar.setTitleLongClickCallback(new SettingsPageAction(this, 2));
        
        // needVerify shares one singleton saver, while the other four switches each get their own
        // handler instance tagged with a distinct code from 4 to 7.
        needVerifyBar.getMSwitchButton().setChangeCallback(SwitchValueSaver.INSTANCE);
        getBiometricsBar().getMSwitchButton().setChangeCallback(new SettingsSwitchHandler(this, 4));
        screenProtectBar.getMSwitchButton().setChangeCallback(new SettingsSwitchHandler(this, 5));
        dynamicPasswordBar.getMSwitchButton().setChangeCallback(new SettingsSwitchHandler(this, 6));
        accountNameOnlyBar.getMSwitchButton().setChangeCallback(new SettingsSwitchHandler(this, 7));
        
        // A missing preference counts as on for this switch; the stored text must equal "TRUE"
        // exactly, case included, so "true" or any other string reads as off.
        needVerifyBar.getMSwitchButton().setOn(
                "TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0BD", "TRUE")));
        // Biometrics starts off and only takes the state from queryBiometricState when its saved
        // flag is exactly "TRUE"; if the flag is missing, its default "FALSE" keeps the switch
        // off.
        getBiometricsBar().getMSwitchButton().setOn(false);
        if ("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0RD", "FALSE"))) {
            getBiometricsBar().getMSwitchButton()
                    .setOn((Boolean) ArgChecks.queryBiometricState(getHostPage()).enabled);
        }
        
        // Screen protect and dynamic password default to on when nothing is saved, whereas
        // account-name-only below defaults to off.
        screenProtectBar.getMSwitchButton()
                .setOn("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0RK", "TRUE")));
        dynamicPasswordBar.getMSwitchButton()
                .setOn("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0FL", "TRUE")));
        accountNameOnlyBar.getMSwitchButton()
                .setOn("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0dK", "FALSE")));
        
        // Subtitles are filled last, after every bar field is assigned, since each update method
        // throws on an unset field.
        updateSensitiveKeyText();
        updatePasswordRemindText();
        updateAutoLockText();
    }
    
    // The pages' name for BasePage.findViewById2.
    public final View findViewById(int viewId) {
        return findViewById2(viewId);
    }

    /**
     * Throws when registerPage has not yet assigned the field; the return null after it is never
     * reached because the Intrinsics call always throws.
     */
    public final MenuSwitchBar getBiometricsBar() {
        MenuSwitchBar menuSwitchBar = this.biometricsBar;
        if (menuSwitchBar != null) {
            return menuSwitchBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutBiometrics");
        return null;
    }

    public final void updateAutoLockText() {
        String text;
        // Saved type 2 shows more_page_019 and 3 shows more_page_020; type 1 or any other value
        // falls back to more_page_018.
        switch (AppUtils.getSavedType()) {
            case 2:
                text = getDecodedString(R.string.more_page_019);
                break;
            case 3:
                text = getDecodedString(R.string.more_page_020);
                break;
            default:
                text = getDecodedString(R.string.more_page_018);
                break;
        }
        MenuTextBar menuTextBar = this.autoLockBar;
        if (menuTextBar != null) {
            menuTextBar.setSubTitle(text, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutAutoLock");
            throw null;
        }
    }

    public final void updatePasswordRemindText() {
        String text;
        // The stored text is parsed leniently: "3" gives 3, while a missing value gives the
        // default "1", and a non-numeric value such as "abc" gives null and then 1, so either case
        // shows more_page_013.
        Integer parseIntOrNull = StringsKt.toIntOrNull(AppUtils.getPreference("\u0430\u0456\u0441BksTc0RC", "1"));
        int remindOption = parseIntOrNull != null ? parseIntOrNull.intValue() : 1;
        switch (remindOption) {
            case 2:
                text = getDecodedString(R.string.more_page_014);
                break;
            case 3:
                text = getDecodedString(R.string.more_page_015);
                break;
            default:
                text = getDecodedString(R.string.more_page_013);
                break;
        }
        MenuTextBar menuTextBar = this.passwordRemindBar;
        if (menuTextBar != null) {
            menuTextBar.setSubTitle(text, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutPasswordRemind");
            throw null;
        }
    }

    public final void updateSensitiveKeyText() {
        String preference = AppUtils.getPreference("\u0430\u0456\u0441BksTc0BK", "");
        // An empty stored key shows the home_page_003 placeholder; otherwise the subtitle is the
        // stored key text itself.
        if (preference.length() == 0) {
            MenuTextBar menuTextBar = this.sensitiveKeyBar;
            if (menuTextBar != null) {
                menuTextBar.setSubTitle(getDecodedString(R.string.home_page_003), null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutSensitiveKey");
                throw null;
            }
        } else {
            MenuTextBar menuTextBar2 = this.sensitiveKeyBar;
            if (menuTextBar2 != null) {
                menuTextBar2.setSubTitle(preference, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutSensitiveKey");
                throw null;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Kotlin's parameter check throws if view is null.
        Intrinsics.checkNotNullParameter(view, "view");
        MenuTextBar menuTextBar = this.sensitiveKeyBar;
        if (menuTextBar != null) {
            // Bars are matched in a fixed order: sensitive key, then password remind, then auto
            // lock, and each field is checked for null only when the match reaches it.
            if (view.equals(menuTextBar)) {
                EditDialog editDialog = new EditDialog(getHostPage());
                editDialog.title = getDecodedString(R.string.more_page_004);
                // The dialog opens prefilled with the current saved key, or empty when none is
                // saved.
                editDialog.content = AppUtils.getPreference("\u0430\u0456\u0441BksTc0BK", "");
                editDialog.description = getDecodedString(R.string.more_page_040);
                editDialog.descClickable = true;
                editDialog.dialogStyle = new SettingsSwitchHandler(this, 2);
                DialogAnimator.showDefault(editDialog);
                return;
            }
            MenuTextBar menuTextBar2 = this.passwordRemindBar;
            if (menuTextBar2 != null) {
                if (view.equals(menuTextBar2)) {
                    SettingsSwitchHandler remindCallback = new SettingsSwitchHandler(this, 1);
                    MenuDialog remindDialog = new MenuDialog(this);
                    remindDialog.title = getDecodedString(R.string.more_page_017);
                    // Items are listed in the same text order (013, 014, 015) that
                    // updatePasswordRemindText uses for values 1, 2 and 3, each tagged with its
                    // position 0 to 2.
                    remindDialog.items = CollectionsKt.listOf(
                        new MenuItem[] {
                            new MenuItem(getDecodedString(R.string.more_page_013), false, new IntegerSaveCallback(remindCallback, 0)),
                            new MenuItem(getDecodedString(R.string.more_page_014), false, new IntegerSaveCallback(remindCallback, 1)),
                            new MenuItem(getDecodedString(R.string.more_page_015), false, new IntegerSaveCallback(remindCallback, 2))
                        }
                    );
                    DialogAnimator.showDefault(remindDialog);
                    return;
                }
                MenuTextBar menuTextBar3 = this.autoLockBar;
                if (menuTextBar3 != null) {
                    if (view.equals(menuTextBar3)) {
                        SettingsSwitchHandler autoLockCallback = new SettingsSwitchHandler(this, 0);
                        MenuDialog autoLockDialog = new MenuDialog(this);
                        autoLockDialog.title = getDecodedString(R.string.more_page_022);
                        // OptionSelectCallback turns positions 0, 1, 2 into options 1, 2, 3, which
                        // updateAutoLockText displays as more_page_018, 019 and 020.
                        autoLockDialog.items = CollectionsKt.listOf(
                            new MenuItem[] {
                                new MenuItem(getDecodedString(R.string.more_page_018), false, new OptionSelectCallback(autoLockCallback, 0)),
                                new MenuItem(getDecodedString(R.string.more_page_019), false, new OptionSelectCallback(autoLockCallback, 1)),
                                new MenuItem(getDecodedString(R.string.more_page_020), false, new OptionSelectCallback(autoLockCallback, 2))
                            }
                        );
                        DialogAnimator.showDefault(autoLockDialog);
                        return;
                    }
                    // A tap on any other view does nothing, but only after all three bar fields
                    // have passed their null checks.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutAutoLock");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutPasswordRemind");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutSensitiveKey");
        throw null;
    }
}
