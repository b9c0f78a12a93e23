package app.util;

import app.account.callback.BasePage;

import android.widget.Toast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import app.account.util.MoshiHolder;
import app.registry.AppComponents;

import com.melleno.account.R;
import com.melleno.account.json.Account;
import com.melleno.account.json.AccountItem;
import com.melleno.account.json.BackupData;
import com.melleno.account.json.DataPackage;
import com.melleno.account.json.Tag;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the events that pages send each other through the page registry
 * (BasePage.onPageEvent), and the small helpers the pages share.
 */
public abstract class ArgChecks {

    public static void showToast(BasePage page, String message) {
        Toast.makeText(page.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(BasePage page, String message) {
        showToast(page, message);
    }

    public static void showError(BasePage page, String message) {
        showToast(page, message);
    }

    public static void toast(BasePage page, String message) {
        showToast(page, message);
    }

    // ---- PIN lock-out and the home page (start/home helper) ----

    /** Wrong app passwords counted by isLockedOut since the last right one (PinVerifyFragment resets it). */
    public static int wrongPasswordCount;

    /**
     * Counts one wrong app password. Every fifth one locks the app (as the older version did: one
     * minute, then ten, then an hour): the lock-until time goes under the key that StartPage and
     * LockedPage read, and the result is true, so the caller opens LockedPage.
     */
    public static boolean isLockedOut() {
        wrongPasswordCount++;
        if (wrongPasswordCount % 5 != 0) {
            return false;
        }
        long seconds = wrongPasswordCount <= 5 ? 60 : (wrongPasswordCount <= 10 ? 600 : 3600);
        AppUtils.saveString("\u0430\u0456\u0441BksTc0VK", String.valueOf(System.currentTimeMillis() + seconds * 1000L));
        return true;
    }

    /** The gate of the home page's red point and one-time-password tab: the promotion parts (isFeatureOn). */
    public static boolean isSettingEnabled() {
        return isFeatureOn();
    }

    // ---- settings, data management and backup files (settings/backup helper) ----

    /** The format number written into backup files; BackupImporter refuses files of a newer one. */
    public static final int BACKUP_VERSION = 1;

    /**
     * Whether the promotion parts (activity corner, VIP bar, red points, the VIP prompt before an
     * export) are shown. No switch for them is visible in the code, so they are on.
     */
    public static boolean isFeatureOn() {
        return true;
    }

    /** Red point: the parts are shown and one of the seen-flag bits (by index) is still unset. */
    public static boolean isAnyFeatureOn(int... bits) {
        if (!isFeatureOn()) {
            return false;
        }
        long seen = AppUtils.getSavedLastSync();
        for (int bit : bits) {
            if ((seen & (1L << bit)) == 0) {
                return true;
            }
        }
        return false;
    }

    /** After a wrong backup password: counts it; true when confirming should open the locked page. */
    public static boolean shouldConfirm() {
        return isLockedOut();
    }

    /** Whether an app password is set. */
    public static boolean hasSession() {
        return AppUtils.getSavedSessionId().length() > 0;
    }

    /** All tags and accounts as one package. */
    public static DataPackage currentDataPackage() {
        List<Tag> tags = new ArrayList<Tag>(AppComponents.instance.getMainDispatcher().loadTags());
        List<Account> accounts = new ArrayList<Account>(AppComponents.instance.getUnconfinedDispatcher().loadAccounts());
        long lastEdit = 0L;
        for (Account account : accounts) {
            lastEdit = Math.max(lastEdit, account.lastEditTime);
        }
        return new DataPackage(BACKUP_VERSION, tags, accounts, lastEdit);
    }

    /**
     * The backup file's text: BackupData JSON whose data is the DataPackage JSON encrypted with a
     * key from the app password (see app.account.util.AppUtils), with the password tip. "" when
     * there is nothing to back up or it cannot be made.
     */
    public static String backupData() {
        try {
            DataPackage data = currentDataPackage();
            if (data.accountList.isEmpty()) {
                return "";
            }
            String password = AppUtils.getSavedSessionId();
            String key = app.account.util.AppUtils.sha256Hex(password) + app.account.util.AppUtils.md5Hex(password);
            String json = MoshiHolder.MOSHI.adapter(DataPackage.class).toJson(data);
            BackupData backup = new BackupData(app.account.util.AppUtils.encrypt(json, key),
                    AppUtils.getPreference("\u0430\u0456\u0441BksTc0VB", ""),
                    data.accountList.size(), System.currentTimeMillis(), BACKUP_VERSION);
            return MoshiHolder.MOSHI.adapter(BackupData.class).toJson(backup);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getExportTextDefault() {
        return backupData();
    }

    /** The JSON file: the DataPackage of all tags and accounts, not encrypted. */
    public static String buildJsonExport() {
        return MoshiHolder.MOSHI.adapter(DataPackage.class).indent("  ").toJson(currentDataPackage());
    }

    /** The text file: each account's name, then its items as "name: value", then a blank line. */
    public static String getExportText(BasePage page) {
        StringBuilder sb = new StringBuilder();
        for (Object item : AppComponents.instance.getUnconfinedDispatcher().loadAccounts()) {
            Account account = (Account) item;
            sb.append(account.name).append('\n');
            for (AccountItem accountItem : account.accountItemList) {
                sb.append(accountItem.itemName).append(": ").append(accountItem.itemValue).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** Whether the device can check a fingerprint or face now (enabled is a Boolean). */
    public static final class BiometricState {
        public final Object enabled;

        public BiometricState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static BiometricState queryBiometricState(BasePage page) {
        return new BiometricState(checkBiometrics(page).getFirst());
    }

    /** (true, "") when biometrics can be used, else (false, the reason to show). */
    public static Pair<Boolean, String> checkBiometrics(BasePage page) {
        Context context = page.getActivity();
        boolean usable = false;
        if (Build.VERSION.SDK_INT >= 29) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            usable = manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        } else if (Build.VERSION.SDK_INT >= 28
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            usable = manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        }
        return new Pair<Boolean, String>(usable, usable ? "" : page.getDecodedString(R.string.more_page_031));
    }

    /** Asks for the fingerprint or face; runs onSuccess after a match, onError(message) otherwise. */
    public static void executeWithCallbacks(BasePage page, final Function0 onSuccess, final Function1 onError) {
        if (Build.VERSION.SDK_INT < 28) {
            onError.invoke(page.getDecodedString(R.string.more_page_031));
            return;
        }
        Context context = page.getActivity();
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setNegativeButton(page.getDecodedString(R.string.dialog_002), context.getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .build();
        prompt.authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                onSuccess.invoke();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                onError.invoke(String.valueOf(errString));
            }
        });
    }

    /**
     * Gate of the one-time-password row in AccountDetailDialog. No condition for it shows in the
     * code, so the row is always offered (its code itself stays VIP-only, as the dialog has it).
     */
    public static boolean isVersionSupported() {
        return true;
    }
}
