/*
 * One-argument callback whose behaviour depends on kind. Kind 0 receives a Boolean permission
 * result; any other kind receives a picked image Uri, which may be null. A granted permission
 * resumes the barcode view and clears isActive, and a denial shows a message through
 * QrScanDialog.showMessage. A picked uri shows the page's loading dialog and launches a
 * QrUriDecodeJob on the IO dispatcher in the activity's lifecycle scope; a null uri only clears
 * isActive.
 */
package account.dialog;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melleno.account.R;

import app.account.callback.BasePage;

import com.journeyapps.barcodescanner.BarcodeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class QrPermissionResult extends Lambda implements Function1 {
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
                    BarcodeView scanView = qrScanDialog.barcodeView;
                    if (scanView != null) {
                        scanView.resume();
                        qrScanDialog.isActive = false;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBarcodeView");
                        throw null;
                    }
                } else {
                    BasePage basePage = qrScanDialog.page;
                    QrScanDialog.showMessage(qrScanDialog, null, basePage.getDecodedString(R.string.scan_qr_code_dialog_007), 1);
                }
                return Unit.INSTANCE;
            default:
                // Picked image; decode it in the background.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    BasePage basePage = qrScanDialog.page;
                    BasePage.showLoadingDialog(basePage);
                    // The job runs in the activity's lifecycle scope, so it is cancelled when that
                    // lifecycle is destroyed. The null continuation is replaced when the builder
                    // calls create with a real one.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(basePage.getActivity()),
                            Dispatchers.getIO(), CoroutineStart.DEFAULT, new QrUriDecodeJob(qrScanDialog, uri, null));
                } else {
                    qrScanDialog.isActive = false;
                }
                return Unit.INSTANCE;
        }
    }
}
