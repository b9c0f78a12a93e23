/*
 * Handles values sent back from the settings page, and the case index given at construction
 * decides both the argument type and the action. Cases 0 and 1 take a number, store it as a string
 * in the default MMKV store and refresh the matching label. Case 2 stores a string and refreshes a
 * label, while case 3 shows its string as a message. Case 4 drives the biometrics switch, and
 * every other index stores a switch state as "TRUE" or "FALSE" and posts a new task with the
 * activity.
 */
package app.more;

import account.storage.ConfigRefresher;
import account.storage.HostActivity;
import account.storage.ConfigSyncTask;

import app.codec.Base64XorCodec;
import app.registry.AppComponents;
import app.util.AppUtils;
import app.util.ArgChecks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.tencent.mmkv.MMKV;
import com.melleno.account.lib.view.SwitchButton;

public final class SettingsSwitchHandler extends Lambda implements Function1 {
    public final int caseIndex;
    public final MorePageActivity activity;

    public SettingsSwitchHandler(MorePageActivity morePageActivity, int i) {
        super(1);
        this.caseIndex = i;
        this.activity = morePageActivity;
    }

    // OptionSelectCallback's name for invoke.
    public final void saveValue(int value) {
        // The int is boxed to Integer, so call this only on handlers built with case 0 or 1; the
        // other cases cast the argument to String or SwitchButton and would throw
        // ClassCastException.
        invoke(value);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Any Number is accepted and reduced with intValue, so a Long or Double stores
                // only that int value.
                String selectedValue = String.valueOf(((Number) obj).intValue());
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0WF"), selectedValue);
                this.activity.updateAutoLockText();
                return Unit.INSTANCE;
            case 1:
                String remindValue = String.valueOf(((Number) obj).intValue());
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0RC"), remindValue);
                this.activity.updatePasswordRemindText();
                return Unit.INSTANCE;
            case 2:
                String dateText = (String) obj;
                // A null string throws here before anything is stored; unlike the MMKV cases, the
                // key literal goes to AppUtils.saveString without Base64XorCodec.
                Intrinsics.checkNotNullParameter(dateText, "");
                AppUtils.saveString("\u0430\u0456\u0441BksTc0BK", dateText);
                this.activity.updateSensitiveKeyText();
                return Unit.INSTANCE;
            case 3:
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "");
                this.activity.showMessage(message);
                return Unit.INSTANCE;
            case 4:
                SwitchButton biometricsSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(biometricsSwitch, "");
                boolean enabled = biometricsSwitch.on;
                MorePageActivity morePageActivity = this.activity;
                // Switching off is stored at once with no check, while switching on goes through
                // the biometric check below.
                if (!enabled) {
                    MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0RD"), "FALSE");
                } else {
                    // Stays off until the verification callback turns it on
                    morePageActivity.getBiometricsBar().getMSwitchButton().setOn(false);
                    // The pair's first element decides whether verification can start, and its
                    // second is the message shown when it cannot.
                    Pair biometrics = ArgChecks.checkBiometrics(morePageActivity.getHostPage());
                    if (((Boolean) biometrics.getFirst()).booleanValue()) {
                        // SettingsPageAction case 1 stores "TRUE" and turns the switch back on;
                        // the new case-3 handler takes a string and shows it as a message.
                        ArgChecks.executeWithCallbacks(morePageActivity.getHostPage(), new SettingsPageAction(morePageActivity, 1), new SettingsSwitchHandler(morePageActivity, 3));
                    } else {
                        morePageActivity.showMessage((String) biometrics.getSecond());
                    }
                }
                return Unit.INSTANCE;
            case 5:
                SwitchButton reloadSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(reloadSwitch, "");
                String reloadValue = reloadSwitch.on ? "TRUE" : "FALSE";
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0RK"), reloadValue);
                HostActivity reloadTask = new HostActivity();
                AppComponents.instance.getPageRegistry().post(reloadTask, this.activity);
                return Unit.INSTANCE;
            case 6:
                SwitchButton refreshSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(refreshSwitch, "");
                String refreshValue = refreshSwitch.on ? "TRUE" : "FALSE";
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0FL"), refreshValue);
                ConfigRefresher refreshTask = new ConfigRefresher();
                AppComponents.instance.getPageRegistry().post(refreshTask, this.activity);
                return Unit.INSTANCE;
            // Every index outside 0 to 6 lands here, and its argument is treated as a
            // SwitchButton.
            default:
                SwitchButton syncSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(syncSwitch, "");
                String syncValue = syncSwitch.on ? "TRUE" : "FALSE";
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0dK"), syncValue);
                ConfigSyncTask syncTask = new ConfigSyncTask();
                AppComponents.instance.getPageRegistry().post(syncTask, this.activity);
                return Unit.INSTANCE;
        }
    }
}
