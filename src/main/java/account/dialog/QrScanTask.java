/*
 * Runs one of two deferred steps chosen by kind, and the types of payload and dialog depend on
 * that kind. Kind 0 treats payload as decoded text and dialog as a QrScanDialog: null or empty
 * text shows a toast and clears isActive, and any other text is shown with showMessage. Any other
 * kind treats payload as a TagPickerDialog and dialog as an Account, then starts an
 * EditAccountFragment for that account on the picker's page.
 */
package account.dialog;

import app.util.ArgChecks;

import com.melleno.account.R;
import com.melleno.account.json.Account;

import app.account.action.TagPickerDialog;
import app.account.callback.BasePage;
import account.edit.EditAccountFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QrScanTask extends Lambda implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object dialog;

    public QrScanTask(Object obj, int i, Object obj2) {
        super(0);
        this.kind = i;
        this.payload = obj;
        this.dialog = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.dialog;
        switch (i) {
            case 0:
                // Show the decoded text, or report that nothing was found.
                QrScanDialog qrScanDialog = (QrScanDialog) obj2;
                String str = (String) obj;
                // Both null and an empty string count as nothing found.
                if (str == null || str.length() == 0) {
                    BasePage basePage = qrScanDialog.page;
                    ArgChecks.toast(basePage, basePage.getDecodedString(R.string.scan_qr_code_dialog_004));
                    qrScanDialog.isActive = false;
                } else {
                    QrScanDialog.showMessage(qrScanDialog, str, null, 2);
                }
                return Unit.INSTANCE;
            default:
                // Open the account editor for the given account.
                TagPickerDialog tagPickerDialog = (TagPickerDialog) obj;
                BasePage basePage2 = tagPickerDialog.page;
                BasePage.startPage(basePage2, new EditAccountFragment((Account) obj2, true));
                return Unit.INSTANCE;
        }
    }
}
