package app.vip.action;

import app.account.callback.BasePage;
import app.account.intent.SettingPage;
import app.account.util.DelayThenRunAction;
import app.util.AppUtils;
import app.util.ArgChecks;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.melleno.account.R;
import com.melleno.account.lib.view.MenuTextBar;
import com.melleno.account.lib.view.SwitchButton;

/**
 * The WebDAV page's inputs. Kinds 0, 1 and 2 are the confirm actions of the account, password and
 * URL EditDialogs: they save the text and refresh the rows. Kind 3 is the auto-backup switch:
 * turning it on needs VIP and a complete setting and then tries a backup (SwitchSyncTask), which
 * saves the switch as on only when it succeeds; turning it off saves that.
 */
public final class VipActionListener extends Lambda implements Function1 {
    public final SettingPage host;
    public final int kind;

    public VipActionListener(SettingPage host, int kind) {
        super(1);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // The WebDAV account, read back by AppUtils.getSavedDavAccount.
                AppUtils.saveString("\u0430\u0456\u0441BksTc0WC", ((String) value).trim());
                String account = AppUtils.getSavedDavAccount();
                ((MenuTextBar) host.layoutVip).setSubTitle(account.length() == 0 ? host.getDecodedString(R.string.webdav_page_016) : account, null);
                host.refreshAutoBackupSwitch();
                return Unit.INSTANCE;
            }
            case 1:
                // The WebDAV password, read back by AppUtils.getSavedDavPassword.
                AppUtils.saveString("\u0430\u0456\u0441BksTc0WD", ((String) value).trim());
                host.refreshDavPassword();
                host.refreshAutoBackupSwitch();
                return Unit.INSTANCE;
            case 2: {
                // The WebDAV URL, read back by AppUtils.getSavedDavUrl.
                AppUtils.saveString("\u0430\u0456\u0441BksTc0WB", ((String) value).trim());
                String url = AppUtils.getSavedDavUrl();
                ((MenuTextBar) host.layoutActivity).setSubTitle(url.length() == 0 ? host.getDecodedString(R.string.webdav_page_016) : url, null);
                host.refreshAutoBackupSwitch();
                return Unit.INSTANCE;
            }
            default: {
                SwitchButton switchButton = (SwitchButton) value;
                if (!switchButton.on) {
                    AppUtils.saveString("\u0430\u0456\u0441BksTc0dF", "FALSE");
                    return Unit.INSTANCE;
                }
                // Turned on: a test backup decides (ShowSwitchDialogTask saves it or turns it off).
                if (!AppUtils.isFlagStoredTrue()) {
                    switchButton.setOn(false);
                    host.showLoginDialog();
                } else if (AppUtils.getSavedDavUrl().length() > 0 && AppUtils.getSavedDavAccount().length() > 0 && AppUtils.getSavedDavPassword().length() > 0) {
                    BasePage.showLoadingDialog(host);
                    SwitchSyncTask task = new SwitchSyncTask(host, switchButton, null);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getHostPage().getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayThenRunAction(500L, task, null));
                } else {
                    switchButton.setOn(false);
                    ArgChecks.showToast(host, host.getDecodedString(R.string.webdav_page_020));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
