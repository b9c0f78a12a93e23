package account.dialog;

import android.net.Uri;

import androidx.lifecycle.OO0OOO00Oo_2;

import com.melleno.account.R;

import app.account.callback.BasePage;
import functions.Callback;
import results.TaskResult;
import runtime.AbstractTask;
import runtime.Checks;
import scanner.ScanView;
import scopes.Launcher;
import scopes.Workers;

/**
 * Callback for two results. Kind 0 receives the camera permission as a Boolean. Any other kind
 * receives the picked image Uri.
 */
public final class QrPermissionResult extends AbstractTask implements Callback {
    public final int kind;
    public final QrScanDialog owner;

    public QrPermissionResult(QrScanDialog qrScanDialog, int i) {
        super(1);
        this.kind = i;
        this.owner = qrScanDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        QrScanDialog qrScanDialog = this.owner;
        switch (i) {
            case 0:
                // Camera permission result.
                if (((Boolean) obj).booleanValue()) {
                    ScanView scanView = qrScanDialog.barcodeView;
                    if (scanView != null) {
                        scanView.startScan();
                        // isActive is cleared once scanning starts.
                        qrScanDialog.isActive = false;
                    } else {
                        Checks.throwUninitialized("mBarcodeView");
                        throw null;
                    }
                } else {
                    BasePage basePage = qrScanDialog.page;
                    QrScanDialog.showMessage(qrScanDialog, null, basePage.getDecodedString(R.string.scan_qr_code_dialog_007), 1);
                }
                return TaskResult.DONE;
            default:
                // Picked image; decode it in the background.
                Uri uri = (Uri) obj;
                // A null Uri means no image was chosen, so only isActive is reset.
                if (uri != null) {
                    BasePage basePage = qrScanDialog.page;
                    BasePage.prepareForTask(basePage);
                    // Decoding runs on Workers.BACKGROUND so the UI thread is not blocked.
                    // prepareForTask is called on the page first.
                    Launcher.launch(OO0OOO00Oo_2.OOO0OOOOOo0(basePage.lifecycle()),
                            Workers.BACKGROUND, new QrUriDecodeJob(qrScanDialog, uri, null), 2);
                } else {
                    qrScanDialog.isActive = false;
                }
                return TaskResult.DONE;
        }
    }
}
