package account.dialog;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

/**
 * The camera decode callback of QrScanDialog (BarcodeView.decodeContinuous). A result is taken only
 * while the dialog is not busy (isActive false); it then marks the dialog busy and hands the text on
 * as a picked image's result is (QrScanTask kind 0): an empty text shows its toast and scanning goes
 * on, any other text closes the dialog with it.
 */
public final class QrResultCallback implements BarcodeCallback {
    public final int kind;
    public final QrScanDialog dialog;

    public QrResultCallback(int kind, QrScanDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        if (dialog.isActive) {
            return;
        }
        dialog.isActive = true;
        new QrScanTask(result.getText(), 0, dialog).invoke();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
