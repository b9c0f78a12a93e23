/*
 * Shows a dialog that scans QR codes with the camera and also offers an album pick. Showing it
 * always goes through DialogAction id 0 to ask for the camera permission; prepareViews wires the
 * click listeners and starts continuous decoding into a QrResultCallback, and dismiss pauses the
 * scanner before closing. showMessage closes the dialog and passes its two strings to a
 * DialogTask.
 */
package account.dialog;

import app.account.callback.BasePage;
import account.edit.MultiActionFunction;
import app.dialog.DialogAnimator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.google.zxing.BarcodeFormat;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import com.journeyapps.barcodescanner.BarcodeView;
import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.List;

public final class QrScanDialog extends DialogAnimator {

    public final MultiActionFunction callback;
    public boolean isActive;
    public BarcodeView barcodeView;

    public QrScanDialog(BasePage page, MultiActionFunction callback) {
        // A null page throws here, before any field is set.
        super(page, 1);
        Intrinsics.checkNotNullParameter(page, "page");
        this.callback = callback;
        isActive = true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_scan_qrcode_dialog;
    }

    @Override
    public final void prepareViews() {
        getDialogBackgroundView().setOnClickListener(new ImagePickClickListener(this, 0));
        getDialogBodyView().setOnClickListener(new EmptyClickListener());
        ColorTextView albumTextView = (ColorTextView) IntentHelper.findViewById(dialog, R.id.mTvAlbum);
        albumTextView.setOnClickListener(new ImagePickClickListener(this, 1));
        BarcodeView mBarcodeView = (BarcodeView) IntentHelper.findViewById(dialog, R.id.mBarcodeView);
        barcodeView = mBarcodeView;
        // The decoder looks only for QR_CODE, so other barcode formats in view are ignored.
        List singleton = CollectionsKt.listOf(BarcodeFormat.QR_CODE);
        DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(singleton);
        mBarcodeView.setDecoderFactory(decoderFactory);
        BarcodeView barcodeView = this.barcodeView;
        if (barcodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBarcodeView");
            throw null;
        }
        // Decoding starts with the result callback that takes each scanned text.
        QrResultCallback callback = new QrResultCallback(0, this);
        barcodeView.decodeContinuous(callback);
    }

    @Override
    public final void dismiss() {
        // Needs prepareViews to have run, or the unset view throws; the scanner is paused before
        // the dialog is closed.
        BarcodeView barcodeView = this.barcodeView;
        if (barcodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBarcodeView");
            throw null;
        }
        barcodeView.pause();
        super.dismiss();
    }

    @Override
    public final void showWithAction(Function0 action) {
        // The passed action is ignored, so every show runs the camera-permission request instead.
        super.showWithAction(new DialogAction(0, this));
    }

    /**
     * Default-argument bits: bit 1 replaces str with an empty string and bit 2 sets str2 to null,
     * so a mask of 3 uses both defaults and a mask of 0 keeps both given values.
     */
    public static void showMessage(QrScanDialog self, String str, String str2, int i) {
        if ((i & 1) != 0) {
            str = "";
        }
        if ((i & 2) != 0) {
            str2 = null;
        }
        self.hideWithAction(new DialogTask(self, str, str2, 0));
    }
}
