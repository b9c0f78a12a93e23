/*
 * A zero-argument callback that PurchaseClickListener attaches to the device id EditDialog, with
 * type choosing what happens on invoke. Types 0 and 1 show the same single-button ConfirmDialog2
 * titled from purchases_dialog_125. Type 2 shows one titled from purchases_dialog_018. Every other
 * type builds a report of device id, time, app version and device build and copies it to the
 * clipboard. Each path returns Unit.INSTANCE.
 */
package purchase;

import app.common.ClipboardUtils;

import app.dialog.DialogAnimator;

import kotlin.random.Random;
import kotlin.random.RandomKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.account.callback.BasePage;

import org.joda.time.DateTime;

import account.dialog.ConfirmDialog2;

import app.util.AppUtils;
import app.util.ArgChecks;

import kotlin.ranges.IntRange;

import android.os.Build;

import com.melleno.account.R;

public final class PurchaseDialogTask extends Lambda implements Function0 {
    /**
     * Any value other than 0, 1 or 2 selects the clipboard report branch.
     */
    public final int type;
    public final PurchaseDialog dialog;

    @Override
    public Object invoke() {
        if (this.type != 0) {
            if (this.type != 1) {
                if (this.type != 2) {
                    PurchaseDialog purchaseDialog = this.dialog;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Seconds within the current minute, 0 to 59, taken from epoch time so the
                    // time zone does not change it.
                    long secondOfMinute = (currentTimeMillis / 1000) % 60;
                    String deviceId = AppUtils.getOrCreateDeviceId();
                    StringBuilder builder = new StringBuilder();
                    // Formats the same millisecond value used for the seconds, so both describe
                    // one instant.
                    String format = new DateTime(currentTimeMillis).toString("yyyy-MM-dd HH:mm:ss");
                    Intrinsics.checkNotNull(format);
                    StringBuilder prefix = builder.append(format).append(' ');
                    BasePage basePage = purchaseDialog.page;
                    Intrinsics.checkNotNullParameter(basePage, "page");
                    try {
                        // getPackageInfo can throw the checked NameNotFoundException, which the
                        // catch rethrows unchanged through sneakyThrow.
                        String versionName = basePage.getActivity().getPackageManager().getPackageInfo(basePage.getActivity().getPackageName(), 0).versionName;
                        if (versionName == null) {
                            // A missing version name falls back to 0.0.0 so the version line
                            // always has a value.
                            versionName = "0.0.0";
                        }
                        // Timestamp, space, then v plus the version name; with version 1.2.3 that
                        // is 19 + 1 + 1 + 5 = 26 characters.
                        String versionLine = prefix.append("v".concat(versionName)).toString();
                        String deviceLine = Build.BRAND + "-" + Build.PRODUCT + "-" + Build.DISPLAY;
                        long length = deviceId.length();
                        // Copies the device id with a length-based code, followed by the time/version line and the device line
                        ClipboardUtils.copyToClipboard(basePage, deviceId + '-' + (length + versionLine.length() + secondOfMinute + deviceLine.length() + RandomKt.nextInt(Random.Default, new IntRange(2, 8)) * 1000 + 7) + '\n' + versionLine + '\n' + deviceLine);
                        // The confirmation message shows only after the copy call returns.
                        ArgChecks.showMessage(basePage, basePage.getDecodedString(R.string.home_page_029));
                        return Unit.INSTANCE;
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
                PurchaseDialog purchaseDialog = this.dialog;
                BasePage basePage = purchaseDialog.page;
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(basePage);
                confirmDialog.title = basePage.getDecodedString(R.string.purchases_dialog_018);
                confirmDialog.sureText = basePage.getDecodedString(R.string.dialog_004);
                // The confirm dialogs offer only the sure button and have cancelable set to false.
                confirmDialog.hideCancel = true;
                confirmDialog.cancelable = false;
                DialogAnimator.showDefault(confirmDialog);
                return Unit.INSTANCE;
            }
            // Type 1 repeats type 0's dialog exactly.
            PurchaseDialog purchaseDialog = this.dialog;
            BasePage basePage = purchaseDialog.page;
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(basePage);
            confirmDialog.title = basePage.getDecodedString(R.string.purchases_dialog_125);
            confirmDialog.sureText = basePage.getDecodedString(R.string.dialog_004);
            confirmDialog.hideCancel = true;
            confirmDialog.cancelable = false;
            DialogAnimator.showDefault(confirmDialog);
            return Unit.INSTANCE;
        }
        PurchaseDialog purchaseDialog = this.dialog;
        BasePage basePage = purchaseDialog.page;
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(basePage);
        confirmDialog.title = basePage.getDecodedString(R.string.purchases_dialog_125);
        confirmDialog.sureText = basePage.getDecodedString(R.string.dialog_004);
        confirmDialog.hideCancel = true;
        confirmDialog.cancelable = false;
        DialogAnimator.showDefault(confirmDialog);
        return Unit.INSTANCE;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public PurchaseDialogTask(PurchaseDialog purchaseDialog, int type) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.type = type;
        this.dialog = purchaseDialog;
    }
}
