package account.dialog;

import app.account.callback.BasePage;
import account.edit.MultiActionFunction;
import app.dialog.DialogAnimator;

import O0OOoO.OOO0OOOOOoo_2;

import O0OOoOo0O.OO0OOOO0oo_2;

import O0OO0OoOo.QrDecoderFactory;

import com.journeyapps.barcodescanner.BarcodeView;
import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.List;

/**
 * Dialog with a camera barcode view that decodes QR codes only, plus an album link for picking an
 * image instead.
 */
public final class QrScanDialog extends DialogAnimator {

    public final MultiActionFunction callback;
    public boolean isActive;
    public BarcodeView barcodeView;

    public QrScanDialog(BasePage page, MultiActionFunction callback) {
        super(page, 1);
        OOO0OOOOOoo_2.OOO0OOOOOo0(page, "page");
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
        QrDecoderFactory decoderFactory = new QrDecoderFactory(1);
        // The decoder is limited to a one-element format list holding only QR_CODE.
        List singleton = OO0OOOO0oo_2.OOO0OOo0o0o(OO0OOOooo0.OOOO0OOOOOOo_2.QR_CODE);
        decoderFactory.formats = singleton;
        mBarcodeView.setDecoderFactory(decoderFactory);
        BarcodeView barcodeView = this.barcodeView;
        if (barcodeView == null) {
            OOO0OOOOOoo_2.OOO0OOOO00o("mBarcodeView");
            throw null;
        }
        // The result callback is set on the view before OOO0OOOO00o is called on it.
        QrResultCallback callback = new QrResultCallback(0, this);
        barcodeView.OO0OOO0OoO = 3;
        barcodeView.OO0OOO0Oo = callback;
        barcodeView.OOO0OOOO00o();
    }

    @Override
    public final void dismiss() {
        // Requires prepareViews to have run first; otherwise barcodeView is null and this throws.
        BarcodeView barcodeView = this.barcodeView;
        if (barcodeView == null) {
            OOO0OOOOOoo_2.OOO0OOOO00o("mBarcodeView");
            throw null;
        }
        barcodeView.OOO0OOOO0Oo();
        super.dismiss();
    }

    @Override
    public final void showWithAction(O0OOoOOoo.OOOO0OOOOOOo_2 action) {
        // The passed action is ignored. Showing always runs DialogAction 0, which requests the
        // camera permission.
        super.showWithAction(new DialogAction(0, this));
    }

    /**
     * Default-argument bridge. Bit 1 of i replaces str with "", and bit 2 replaces str2 with null,
     * so i = 3 uses both defaults.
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
