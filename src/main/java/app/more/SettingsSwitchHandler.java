package app.more;

import account.storage.ConfigRefresher;
import account.storage.ConfigReloadTask;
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

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                String selectedValue = String.valueOf(((Number) obj).intValue());
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), selectedValue);
                this.activity.refreshAutoLockItem();
                return Unit.INSTANCE;
            case 1:
                String remindValue = String.valueOf(((Number) obj).intValue());
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), remindValue);
                this.activity.refreshTimeRemindItem();
                return Unit.INSTANCE;
            case 2:
                String dateText = (String) obj;
                Intrinsics.checkNotNullParameter(dateText, "");
                AppUtils.saveString("", dateText);
                this.activity.refreshDateItem();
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
                if (!enabled) {
                    MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), "FALSE");
                } else {
                    // Stays off until the verification callback turns it on
                    morePageActivity.getBiometricsBar().getMSwitchButton().setOn(false);
                    Pair parseLoginResult = ArgChecks.parseLoginResult(morePageActivity.getHostPage());
                    if (((Boolean) parseLoginResult.getFirst()).booleanValue()) {
                        ArgChecks.executeWithCallbacks(morePageActivity.getHostPage(), new SettingsPageAction(morePageActivity, 1), new SettingsSwitchHandler(morePageActivity, 3));
                    } else {
                        morePageActivity.showMessage((String) parseLoginResult.getSecond());
                    }
                }
                return Unit.INSTANCE;
            case 5:
                SwitchButton reloadSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(reloadSwitch, "");
                String reloadValue = reloadSwitch.on ? "TRUE" : "FALSE";
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), reloadValue);
                ConfigReloadTask reloadTask = new ConfigReloadTask();
                AppComponents.INSTANCE.getTaskRunner().registerTask(reloadTask, this.activity);
                return Unit.INSTANCE;
            case 6:
                SwitchButton refreshSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(refreshSwitch, "");
                String refreshValue = refreshSwitch.on ? "TRUE" : "FALSE";
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), refreshValue);
                ConfigRefresher refreshTask = new ConfigRefresher();
                AppComponents.INSTANCE.getTaskRunner().registerTask(refreshTask, this.activity);
                return Unit.INSTANCE;
            default:
                SwitchButton syncSwitch = (SwitchButton) obj;
                Intrinsics.checkNotNullParameter(syncSwitch, "");
                String syncValue = syncSwitch.on ? "TRUE" : "FALSE";
                MMKV.defaultMMKV().encode(Base64XorCodec.decodeString(""), syncValue);
                ConfigSyncTask syncTask = new ConfigSyncTask();
                AppComponents.INSTANCE.getTaskRunner().registerTask(syncTask, this.activity);
                return Unit.INSTANCE;
        }
    }
}
