/*
 * Drives four related account pages from one class, chosen by the constructor's pageType: help,
 * data management, settings and WebDAV backup. registerPage binds each type's views into one
 * shared set of fields, so a field holds a different widget depending on the type, and onClick and
 * the refresh methods read those fields with the casts that match that type. The settings and
 * WebDAV pages paint their status subtitles from AppUtils and SyncChecks when registered, and
 * again when a BackupSucceeded or AccountChanged event reaches them. Clicks open other pages,
 * including new SettingPage instances of another type, show dialogs, or start backup and download
 * coroutines on the host activity's lifecycle scope.
 */
package app.account.intent;

import account.dialog.ConfirmDialog2;
import account.dialog.DialogAction;
import account.dialog.DialogChoice;
import account.dialog.EditDialog;
import account.dialog.IntentHelper;
import account.dialog.PictureDialog;
import account.storage.AccountChanged;
import account.storage.BackupSucceeded;
import app.account.about.AboutMePage;
import app.account.action.PageActionLambda;
import app.account.callback.BasePage;
import app.account.password.ChangePasswordPage;
import app.account.util.DelayThenRunAction;
import app.account.util.ExportDirectoryInitializer;
import app.account.util.SyncChecks;
import app.backup2.ActionCallable;
import app.backup2.SettingsAction;
import app.codec.Base64XorCodec;
import app.dialog.DialogAnimator;
import app.more.MorePageActivity;
import app.registry.AppComponents;
import app.util.ArgChecks;
import app.util.AppUtils;
import app.vip.action.BackupNowTask;
import app.vip.action.OpenPageTask;
import app.vip.action.SyncStartTask;
import app.vip.action.VipActionListener;
import app.vip.page.VipPageActivity;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;
import com.melleno.account.lib.view.MenuIconBar;
import com.melleno.account.lib.view.MenuSwitchBar;
import com.melleno.account.lib.view.MenuTextBar;
import com.melleno.account.lib.view.TitleBar;

public final class SettingPage extends BasePage {
    // 0: help, 1: data management, 2: settings, anything else: WebDAV
    public final int pageType;

    /**
     * Each of these fields holds a different widget per pageType; for example layoutPrimary is the
     * follow-us bar on help, the title bar on data management, the help bar on settings and the
     * backup-status bar on WebDAV. They stay null until registerPage runs, and every cast
     * elsewhere assumes the widget type that registerPage bound for the current pageType.
     */
    public LinearLayout layoutPrimary;
    public View layoutContainer;
    public View layoutActivity;
    public View layoutContact;
    public View layoutDataManage;
    public View layoutStory;
    public View layoutVip;
    public View layoutWebDav;

    /**
     * The type is fixed for the page's lifetime, so the layout, bound views, click routing and
     * event handling all stay consistent with one another.
     */
    public SettingPage(int pageType) {
        super();
        this.pageType = pageType;
    }

    /**
     * Picks the layout to inflate from pageType; any value other than 0, 1 or 2, such as the 3
     * used when the settings page opens WebDAV, falls through to the WebDAV layout.
     */
    @Override
    public final int getLayoutId() {
        switch (pageType) {
            case 0: return R.layout.help_page;
            case 1: return R.layout.data_manage_page;
            case 2: return R.layout.setting_page;
            default: return R.layout.webdav_page;
        }
    }

    /**
     * Only the help page gets its own background colour; every other type keeps the base page's
     * colour.
     */
    @Override
    public int getBackgroundColor() {
        if (pageType == 0) return R.color.big_button_bg;
        return super.getBackgroundColor();
    }


    /**
     * Each branch calls super.registerPage() before any lookup, then binds its views into the
     * shared fields in the order that onClick later compares them against.
     */
    @Override
    public final void registerPage() {
        switch (pageType) {
            case 0: {
                super.registerPage();
                layoutContainer = findViewById(R.id.mLayoutActivityContainer);
                layoutPrimary = (MenuTextBar) findViewById(R.id.mLayoutFollowUs);
                layoutActivity = (MenuTextBar) findViewById(R.id.mLayoutActivity);
                layoutDataManage = findViewById(R.id.mLayoutHelpWeb);
                layoutContact = findViewById(R.id.mLayoutContact);
                layoutStory = findViewById(R.id.mLayoutStory);
                layoutVip = findViewById(R.id.mLayoutReward);
                View webHome = findViewById(R.id.mLayoutWebHome);
                layoutWebDav = webHome;

                // The help page has seven clickable rows; webHome is stored in layoutWebDav so
                // onClick can match it there.
                setOnClickListeners((MenuTextBar) layoutPrimary, (MenuTextBar) layoutActivity, layoutDataManage, layoutContact, layoutStory, layoutVip, webHome);

                // The container is shown only while ArgChecks.isFeatureOn() is true, otherwise it
                // is removed from layout with GONE.
                layoutContainer.setVisibility(ArgChecks.isFeatureOn() ? View.VISIBLE : View.GONE);
                ((MenuTextBar) layoutPrimary).setRedPointVisible(ArgChecks.isAnyFeatureOn(3));
                ((MenuTextBar) layoutActivity).setRedPointVisible(ArgChecks.isAnyFeatureOn(2));
                break;
            }

            case 1: {
                super.registerPage();
                // Here layoutPrimary holds the title bar, which lets the back button finish the
                // page.
                layoutPrimary = (TitleBar) findViewById(R.id.mTitleBar);
                layoutContainer = findViewById(R.id.mLayoutOurFile);
                layoutDataManage = findViewById(R.id.mLayoutOtherFile);
                layoutContact = findViewById(R.id.mLayoutBackupFile);
                layoutStory = findViewById(R.id.mLayoutJsonFile);
                layoutVip = findViewById(R.id.mLayoutTextFile);
                layoutWebDav = findViewById(R.id.mLayoutChangePassword);
                layoutActivity = findViewById(R.id.mLayoutClearData);

                LinearLayout layoutTitle = this.layoutPrimary;
                ((TitleBar) layoutTitle).setBackToFinishPage(this);
                // These seven rows map, in onClick, to the file-format info, other-file import,
                // three export options, change password and clear data.
                setOnClickListeners(this.layoutContainer, this.layoutDataManage, this.layoutContact, this.layoutStory, this.layoutVip, this.layoutWebDav, this.layoutActivity);
                break;
            }

            case 2: {
                super.registerPage();
                // On the settings page the title bar lives in layoutStory, and the VIP and WebDAV
                // rows are read through getVipBar and getWebDavBar.
                layoutStory = (TitleBar) findViewById(R.id.mTitleBar);
                layoutContainer = findViewById(R.id.mLayoutVipContainer);
                layoutVip = (MenuIconBar) findViewById(R.id.mLayoutVip);
                layoutWebDav = (MenuIconBar) findViewById(R.id.mLayoutWebDAV);
                layoutDataManage = findViewById(R.id.mLayoutDataManage);
                layoutContact = findViewById(R.id.mLayoutMore);
                layoutPrimary = (MenuIconBar) findViewById(R.id.mLayoutHelpWeb);
                layoutActivity = (MenuIconBar) findViewById(R.id.mLayoutAboutMe);

                ((TitleBar) layoutStory).setBackToFinishPage(this);
                setOnClickListeners(getVipBar(), getWebDavBar(), layoutDataManage, layoutContact, (MenuIconBar) layoutPrimary, (MenuIconBar) layoutActivity);

                layoutContainer.setVisibility(ArgChecks.isFeatureOn() ? View.VISIBLE : View.GONE);

                // All three refreshes need the bars bound above, so they run only after the
                // findViewById calls.
                refreshVipStatus();
                refreshMenuVisibility();
                updateBackupStatus();

                MenuIconBar layout2 = (MenuIconBar) layoutActivity;
                String version;
                try {
                    // Reads the app's own version name through the package manager to show under
                    // the about row.
                    version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // sneakyThrow never returns; the throw keyword lets the compiler treat version
                    // as assigned on every path that reaches the next line.
                    throw sneakyThrow(e);
                }
                // A null version name is shown as 0.0.0.
                layout2.setSubTitle("" + (version == null ? "0.0.0" : version), null);

                // When sync is not configured or was not checked recently,
                // ExportDirectoryInitializer runs on the IO dispatcher in the activity's lifecycle
                // scope, so it is cancelled if the activity is destroyed.
                if (!SyncChecks.isConfigured() || !SyncChecks.isRecentlyChecked()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getActivity()), Dispatchers.getIO(),
                            CoroutineStart.DEFAULT, new ExportDirectoryInitializer(this, null));
                }
                break;
            }

            default: {
                super.registerPage();
                // On the WebDAV page the title bar sits in layoutContact, the auto-backup switch
                // in layoutStory and the status bar in layoutPrimary, matching getBackupStatusBar.
                layoutContact = (TitleBar) findViewById(R.id.mTitleBar);
                layoutStory = (MenuSwitchBar) findViewById(R.id.mLayoutAutoBackup);
                layoutPrimary = (MenuTextBar) findViewById(R.id.mLayoutBackupStatus);
                layoutActivity = (MenuTextBar) findViewById(R.id.mLayoutDAVUrl);
                layoutVip = (MenuTextBar) findViewById(R.id.mLayoutDAVAccount);
                layoutWebDav = (MenuTextBar) findViewById(R.id.mLayoutDAVPassword);
                layoutContainer = findViewById(R.id.mTvBackup);
                layoutDataManage = findViewById(R.id.mTvDownload);

                ((TitleBar) layoutContact).setBackToFinishPage(this);
                setOnClickListeners(layoutContainer, layoutDataManage, (MenuTextBar) layoutActivity, (MenuTextBar) layoutVip, (MenuTextBar) layoutWebDav);

                ((TitleBar) layoutContact).showRightButton(getDecodedString(R.string.edit_account_page_020), new OpenPageTask(this, 0));

                // The switch is set from stored state before its change callback is attached.
                refreshAutoBackupSwitch();
                ((MenuSwitchBar) layoutStory).getMSwitchButton().setChangeCallback(new VipActionListener(this, 3));

                updateWebDavStatus();

                // An empty saved URL shows a placeholder string instead of a blank subtitle; the
                // account row below follows the same rule.
                String name = AppUtils.getSavedDavUrl();
                if (name.length() == 0) {
                    name = getDecodedString(R.string.webdav_page_016);
                }
                ((MenuTextBar) layoutActivity).setSubTitle(name, null);

                String account = AppUtils.getSavedDavAccount();
                if (account.length() == 0) {
                    account = getDecodedString(R.string.webdav_page_016);
                }
                ((MenuTextBar) layoutVip).setSubTitle(account, null);

                refreshDavPassword();
                break;
            }
        }
    }

    /**
     * The settings page sets visible itself and skips the base handling; its refreshes run only
     * when viewReady is false. Every other type defers to the base page.
     */
    @Override
    public void onPageShow(boolean viewReady) {
        if (pageType == 2) {
            visible = true;
            if (!viewReady) {
                refreshVipStatus();
                refreshMenuVisibility();
                updateBackupStatus();
            }
            return;
        }
        super.onPageShow(viewReady);
    }

    /**
     * Every branch calls the base handler first, then adds type-specific repainting.
     */
    @Override
    public void onPageEvent(ArgChecks event, BasePage source) {
        switch (pageType) {
            case 2:
                super.onPageEvent(event, source);
                // On the settings page a successful backup repaints the WebDAV row, and an
                // AccountChanged event redraws the red points.
                if (event instanceof BackupSucceeded) {
                    updateBackupStatus();
                } else if (event instanceof AccountChanged) {
                    refreshMenuVisibility();
                }
                break;
            // Type 3 is the WebDAV page as opened from settings; only BackupSucceeded repaints its
            // status row.
            case 3:
                super.onPageEvent(event, source);
                if (event instanceof BackupSucceeded) {
                    updateWebDavStatus();
                }
                break;
            default:
                super.onPageEvent(event, source);
                break;
        }
    }

    /**
     * Paints the VIP row on the settings page: one string in the theme colour when
     * AppUtils.isFlagStoredTrue() holds, another in yellow when it does not.
     */
    public void refreshVipStatus() {
        if (AppUtils.isFlagStoredTrue()) {
            getVipBar().setSubTitle(getDecodedString(R.string.setting_page_011), R.color.theme);
        } else {
            getVipBar().setSubTitle(getDecodedString(R.string.setting_page_009), R.color.yellow);
        }
    }

    /**
     * Valid only on the settings page, where layoutVip holds a MenuIconBar; the same cast rule
     * applies to the next two getters.
     */
    public MenuIconBar getVipBar() {
        return (MenuIconBar) layoutVip;
    }

    public MenuIconBar getWebDavBar() {
        return (MenuIconBar) layoutWebDav;
    }

    public MenuTextBar getBackupStatusBar() {
        return (MenuTextBar) layoutPrimary;
    }

    /**
     * Each red point shows only while its ArgChecks.isAnyFeatureOn check is true, and the help
     * row's point shows if either feature 2 or 3 is on.
     */
    public void refreshMenuVisibility() {
        getVipBar().redPointView.setVisibility(!ArgChecks.isAnyFeatureOn(0) ? View.GONE : View.VISIBLE);
        getWebDavBar().redPointView.setVisibility(!ArgChecks.isAnyFeatureOn(1) ? View.GONE : View.VISIBLE);
        ((MenuIconBar) layoutPrimary).redPointView.setVisibility(!ArgChecks.isAnyFeatureOn(2, 3) ? View.GONE : View.VISIBLE);
    }

    /**
     * The switch is on only when the stored preference equals TRUE (the default is FALSE when it
     * is absent), the URL, account and password are all non-empty, and isFlagStoredTrue holds. For
     * example, a TRUE preference with an empty password still leaves it off.
     */
    public void refreshAutoBackupSwitch() {
        boolean enabled = "TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0dF", "FALSE")) && AppUtils.getSavedDavUrl().length() > 0 && AppUtils.getSavedDavAccount().length() > 0 && AppUtils.getSavedDavPassword().length() > 0 && AppUtils.isFlagStoredTrue();
        ((MenuSwitchBar) layoutStory).getMSwitchButton().setOn(enabled);
    }

    /**
     * An empty saved password shows the placeholder; otherwise the subtitle comes from
     * Base64XorCodec, so the saved password text itself is never passed to setSubTitle.
     */
    public void refreshDavPassword() {
        String displayPassword;
        if (AppUtils.getSavedDavPassword().length() == 0) {
            displayPassword = getDecodedString(R.string.webdav_page_016);
        } else {
            displayPassword = Base64XorCodec.decodeString("") + Base64XorCodec.decodeString("");
        }
        ((MenuTextBar) layoutWebDav).setSubTitle(displayPassword, null);
    }

    /**
     * Paints the WebDAV page's status bar. Without the stored flag it is red string 044; expiry 1
     * wins next and shows 041 in theme colour; an unconfigured sync gives 044 in red; expiry 0
     * gives 042 in red; a recent check gives 045 in theme colour; otherwise 044 in red. For
     * example, flag set, expiry 0 and sync configured gives 042.
     */
    public void updateWebDavStatus() {
        if (AppUtils.isFlagStoredTrue()) {
            long expiry = AppUtils.getSavedExpiry();
            if (expiry == 1) {
                getBackupStatusBar().setSubTitle(getDecodedString(R.string.webdav_page_041), R.color.theme);
            } else if (SyncChecks.isConfigured()) {
                if (expiry == 0) {
                    getBackupStatusBar().setSubTitle(getDecodedString(R.string.webdav_page_042), R.color.red);
                } else if (SyncChecks.isRecentlyChecked()) {
                    getBackupStatusBar().setSubTitle(getDecodedString(R.string.webdav_page_045), R.color.theme);
                } else {
                    getBackupStatusBar().setSubTitle(getDecodedString(R.string.webdav_page_044), R.color.red);
                }
            } else {
                getBackupStatusBar().setSubTitle(getDecodedString(R.string.webdav_page_044), R.color.red);
            }
        } else {
            getBackupStatusBar().setSubTitle(getDecodedString(R.string.webdav_page_044), R.color.red);
        }
    }

    /**
     * Applies the same decision order as updateWebDavStatus to the WebDAV row on the settings
     * page, but uses text_3 instead of red, setting_page_015 when sync is not configured and
     * setting_page_023 in yellow when the stored flag is false.
     */
    public void updateBackupStatus() {
        if (AppUtils.isFlagStoredTrue()) {
            long expiry = AppUtils.getSavedExpiry();
            if (expiry == 1) {
                getWebDavBar().setSubTitle(getDecodedString(R.string.webdav_page_041), R.color.theme);
            } else if (SyncChecks.isConfigured()) {
                if (expiry == 0) {
                    getWebDavBar().setSubTitle(getDecodedString(R.string.webdav_page_042), R.color.text_3);
                } else if (SyncChecks.isRecentlyChecked()) {
                    getWebDavBar().setSubTitle(getDecodedString(R.string.webdav_page_045), R.color.theme);
                } else {
                    getWebDavBar().setSubTitle(getDecodedString(R.string.webdav_page_044), R.color.text_3);
                }
            } else {
                getWebDavBar().setSubTitle(getDecodedString(R.string.setting_page_015), R.color.text_3);
            }
        } else {
            getWebDavBar().setSubTitle(getDecodedString(R.string.setting_page_023), R.color.yellow);
        }
    }

    /**
     * Returns true and shows a toast when no accounts are loaded; callers go ahead with an export
     * only when it returns false.
     */
    public boolean checkDataEmpty() {
        if (AppComponents.instance.getUnconfinedDispatcher().loadAccounts().isEmpty()) {
            ArgChecks.showToast(this, getDecodedString(R.string.data_manage_page_006));
            return true;
        }
        return false;
    }

    /**
     * The dialog cannot be dismissed by tapping outside; its confirm button runs OpenPageTask with
     * code 1.
     */
    public void showLoginDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.title = getDecodedString(R.string.webdav_page_018);
        dialog.subTitle = getDecodedString(R.string.webdav_page_019);
        dialog.sureText = getDecodedString(R.string.home_page_014);
        dialog.onSure = new OpenPageTask(this, 1);
        dialog.cancelable = false;
        DialogAnimator.showDefault(dialog);
    }

    /**
     * Runs the action at once when the stored flag is true or the feature is off. Otherwise a
     * dialog decides: confirm runs SettingsAction code 9, and cancel is wired to an ActionCallable
     * that wraps the action.
     */
    public void requireLoginThen(final Function0 action) {
        if (AppUtils.isFlagStoredTrue()) {
            action.invoke();
            return;
        }
        if (!ArgChecks.isFeatureOn()) {
            action.invoke();
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.title = getDecodedString(R.string.data_manage_page_015);
        dialog.desc = getDecodedString(R.string.data_manage_page_016);
        dialog.sureText = getDecodedString(R.string.home_page_014);
        dialog.cancelText = getDecodedString(R.string.data_manage_page_017);
        dialog.onSure = new SettingsAction(this, 9);
        dialog.onCancel = new ActionCallable(action, 0);
        DialogAnimator.showDefault(dialog);
    }

    /**
     * Matches the clicked view against the fields that registerPage bound for the current
     * pageType, so every branch depends on that binding order.
     */
    @Override
    public final void onClick(View view) {
        switch (pageType) {
            case 0: {
                if (view.equals(layoutPrimary)) {
                    ((MenuTextBar) layoutPrimary).setRedPointVisible(false);
                    AppComponents components = AppComponents.instance;
                    // Bit 8 of the seen-flags: the follow-us red point was opened once
                    if ((AppUtils.getSavedLastSync() & 8) == 0) {
                        // Only the first tap ORs bit 8 into the value and posts AccountChanged to
                        // the page registry; for example 5 becomes 13. Later taps find the bit set
                        // and post nothing.
                        AppUtils.logLong(AppUtils.getSavedLastSync() | 8);
                        components.getPageRegistry().post(new AccountChanged(), null);
                    }

                    BasePage host = getHostPage();
                    String dialogTitle = getDecodedString(R.string.setting_page_021);
                    PictureDialog dialog7 = new PictureDialog(host, 1);
                    dialog7.title = dialogTitle;
                    dialog7.cancelable = true;
                    dialog7.sureLabel = "";
                    dialog7.description = "";
                    dialog7.imageRes = R.mipmap.icon_wechat_studio;
                    dialog7.sureAction = DialogChoice.SKIP;
                    dialog7.sureLabel = host.getDecodedString(R.string.dialog_004);
                    dialog7.description = getDecodedString(R.string.setting_page_022);
                    dialog7.sureAction = new DialogAction(1, this);
                    DialogAnimator.showDefault(dialog7);
                    return;
                } else if (view.equals(layoutActivity)) {
                    ((MenuTextBar) layoutActivity).setRedPointVisible(false);
                    AppComponents components = AppComponents.instance;
                    // The same one-time pattern with bit 4; the settings page listens for
                    // AccountChanged and redraws its red points.
                    if ((AppUtils.getSavedLastSync() & 4) == 0) {
                        AppUtils.logLong(AppUtils.getSavedLastSync() | 4);
                        components.getPageRegistry().post(new AccountChanged(), null);
                    }
                    BasePage host = getHostPage();
                    // Each help link builds a VIEW intent and hands it to IntentHelper together
                    // with the host page.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    IntentHelper.launchIntent("", intent, host, intent);
                    return;
                } else if (view.equals(layoutDataManage)) {
                    BasePage host = getHostPage();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    IntentHelper.launchIntent("", intent, host, intent);
                    return;
                } else if (view.equals(layoutContact)) {
                    BasePage host = getHostPage();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    IntentHelper.launchIntent("", intent, host, intent);
                    return;
                } else if (view.equals(layoutStory)) {
                    BasePage host = getHostPage();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    IntentHelper.launchIntent("", intent, host, intent);
                    return;
                } else if (view.equals(layoutVip)) {
                    // Unlike the other help links, this one passes the host app's own package name
                    // as the first argument.
                    BasePage host = getHostPage();
                    String packageName = "" + host.getActivity().getPackageName();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    IntentHelper.launchIntent(packageName, intent, host, intent);
                    return;
                } else if (view.equals(layoutWebDav)) {
                    BasePage host = getHostPage();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    IntentHelper.launchIntent("", intent, host, intent);
                    return;
                }
                break;
            }
            case 1: {
                // The file-format info dialog lists three steps and hides its cancel button,
                // leaving only the confirm button.
                if (view.equals(layoutContainer)) {
                    ConfirmDialog2 dialog1 = new ConfirmDialog2(this);
                    dialog1.steps = CollectionsKt.listOf(new String[]{getDecodedString(R.string.data_manage_page_022), getDecodedString(R.string.data_manage_page_023), getDecodedString(R.string.data_manage_page_024)});
                    dialog1.sureText = getDecodedString(R.string.dialog_004);
                    dialog1.hideCancel = true;
                    DialogAnimator.showDefault(dialog1);
                    return;
                }
                if (view.equals(layoutDataManage)) {
                    ConfirmDialog2 dialog2 = new ConfirmDialog2(this);
                    dialog2.title = getDecodedString(R.string.data_manage_page_021);
                    dialog2.subTitle = getDecodedString(R.string.data_manage_page_026);
                    dialog2.desc = getDecodedString(R.string.data_manage_page_027);
                    dialog2.sureText = getDecodedString(R.string.data_manage_page_025);
                    // Confirming runs SettingsAction code 8; there is no cancel button.
                    dialog2.onSure = new SettingsAction(this, 8);
                    dialog2.hideCancel = true;
                    DialogAnimator.showDefault(dialog2);
                    return;
                }
                // The three export rows share one path: stop with a toast if there are no
                // accounts, else run SettingsAction code 3, 5 or 7 through requireLoginThen.
                if (view.equals(layoutContact)) {
                    if (!checkDataEmpty()) {
                        requireLoginThen(new SettingsAction(this, 3));
                        return;
                    }
                    return;
                }
                if (view.equals(layoutStory)) {
                    if (!checkDataEmpty()) {
                        requireLoginThen(new SettingsAction(this, 5));
                        return;
                    }
                    return;
                }
                if (view.equals(layoutVip)) {
                    if (!checkDataEmpty()) {
                        requireLoginThen(new SettingsAction(this, 7));
                        return;
                    }
                    return;
                }
                if (view.equals(layoutWebDav)) {
                    startPage(this, new ChangePasswordPage());
                    return;
                }
                if (view.equals(layoutActivity)) {
                    // The clear-data dialog accepts at most 8 characters, shows its confirm button
                    // in red and formats its description with a stored preference value.
                    EditDialog dialog3 = new EditDialog(this);
                    dialog3.title = getDecodedString(R.string.more_page_008);
                    dialog3.hint = getDecodedString(R.string.change_password_page_002);
                    String secret = AppUtils.getPreference("\u0430\u0456\u0441BksTc0VB", "");
                    dialog3.description = getFormattedString(R.string.more_page_023, secret);
                    dialog3.maxLength = 8;
                    dialog3.descClickable = true;
                    dialog3.sureLabel = getDecodedString(R.string.more_page_026);
                    dialog3.dialogStyle = new PageActionLambda(6, this);
                    dialog3.redSure = true;
                    DialogAnimator.showDefault(dialog3);
                    return;
                }
                break;
            }
            case 2: {
                if (view.equals(getVipBar())) {
                    AppComponents components = AppComponents.instance;
                    // The first tap sets bit 1 and posts AccountChanged; the WebDAV row below does
                    // the same with bit 2.
                    if ((AppUtils.getSavedLastSync() & 1) == 0) {
                        AppUtils.logLong(AppUtils.getSavedLastSync() | 1);
                        components.getPageRegistry().post(new AccountChanged(), null);
                    }
                    startPage(this, new VipPageActivity());
                    return;
                }
                if (view.equals(getWebDavBar())) {
                    AppComponents components = AppComponents.instance;
                    if ((AppUtils.getSavedLastSync() & 2) == 0) {
                        AppUtils.logLong(AppUtils.getSavedLastSync() | 2);
                        components.getPageRegistry().post(new AccountChanged(), null);
                    }
                    // Opens a new instance of this class as the WebDAV page, which getLayoutId and
                    // registerPage treat as their default case.
                    startPage(this, new SettingPage(3));
                    return;
                }
                if (view.equals(layoutDataManage)) {
                    startPage(this, new SettingPage(1));
                    return;
                }
                if (view.equals(layoutContact)) {
                    startPage(this, new MorePageActivity());
                    return;
                }
                if (view.equals(layoutPrimary)) {
                    startPage(this, new SettingPage(0));
                    return;
                } else if (view.equals(layoutActivity)) {
                    startPage(this, new AboutMePage());
                    return;
                }
                break;
            }
            default: {
                // Backup needs the stored flag, else the login dialog shows; with all three WebDAV
                // fields set it shows a loading dialog and runs BackupNowTask after a 500 ms delay
                // in the host activity's lifecycle scope; with any field empty it shows a toast.
                if (view.equals(layoutContainer)) {
                    if (!AppUtils.isFlagStoredTrue()) {
                        showLoginDialog();
                    } else if (AppUtils.getSavedDavUrl().length() > 0 && AppUtils.getSavedDavAccount().length() > 0 && AppUtils.getSavedDavPassword().length() > 0) {
                        showLoadingDialog(this);
                        BasePage host = getHostPage();
                        BackupNowTask task = new BackupNowTask(this, null);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(500L, task, null));
                    } else {
                        ArgChecks.showToast(this, getDecodedString(R.string.webdav_page_020));
                    }
                    return;
                } else if (view.equals(layoutDataManage)) {
                    if (!AppUtils.isFlagStoredTrue()) {
                        showLoginDialog();
                    } else if (AppUtils.getSavedDavUrl().length() > 0 && AppUtils.getSavedDavAccount().length() > 0 && AppUtils.getSavedDavPassword().length() > 0) {
                        showLoadingDialog(this);
                        BasePage host = getHostPage();
                        SyncStartTask task = new SyncStartTask(this, null);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(500L, task, null));
                    } else {
                        ArgChecks.showToast(this, getDecodedString(R.string.webdav_page_020));
                    }
                    return;
                } else if (view.equals(layoutActivity)) {
                    // The three edit dialogs are prefilled with the saved URL, account or
                    // password, and their results go to VipActionListener codes 2, 0 and 1
                    // respectively.
                    EditDialog dialog4 = new EditDialog(this);
                    dialog4.title = getDecodedString(R.string.webdav_page_007);
                    dialog4.hint = getDecodedString(R.string.webdav_page_011);
                    dialog4.content = AppUtils.getSavedDavUrl();
                    dialog4.description = getDecodedString(R.string.webdav_page_012);
                    dialog4.descClickable = true;
                    dialog4.sureLabel = getDecodedString(R.string.edit_account_page_005);
                    dialog4.dialogStyle = new VipActionListener(this, 2);
                    DialogAnimator.showDefault(dialog4);
                    return;
                } else if (view.equals(layoutVip)) {
                    EditDialog dialog5 = new EditDialog(this);
                    dialog5.title = getDecodedString(R.string.webdav_page_008);
                    dialog5.hint = getDecodedString(R.string.webdav_page_013);
                    dialog5.content = AppUtils.getSavedDavAccount();
                    dialog5.descClickable = true;
                    dialog5.sureLabel = getDecodedString(R.string.edit_account_page_005);
                    dialog5.dialogStyle = new VipActionListener(this, 0);
                    DialogAnimator.showDefault(dialog5);
                    return;
                } else if (view.equals(layoutWebDav)) {
                    EditDialog dialog6 = new EditDialog(this);
                    dialog6.title = getDecodedString(R.string.webdav_page_009);
                    dialog6.hint = getDecodedString(R.string.webdav_page_014);
                    dialog6.content = AppUtils.getSavedDavPassword();
                    dialog6.description = getDecodedString(R.string.webdav_page_015);
                    dialog6.descClickable = true;
                    dialog6.sureLabel = getDecodedString(R.string.edit_account_page_005);
                    dialog6.dialogStyle = new VipActionListener(this, 1);
                    DialogAnimator.showDefault(dialog6);
                    return;
                }
                break;
            }
        }
    }

    // The pages' name for BasePage.findViewById2.
    public final View findViewById(int viewId) {
        return findViewById2(viewId);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception is thrown
        // unchanged while callers need not declare it.
        throw (T) thrown;
    }
}
