/*
 * Click listener for a QrScanDialog. Type 0 closes the dialog with DialogAction.DEFAULT_ACTION.
 * Any other type sets isActive and assigns QrPermissionResult(dialog, 1) as the activity's
 * pageAdapter. It then launches a system pick request for images through the activity's
 * requestLauncher.
 */
package account.dialog;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.melleno.account.lib.page.BasicActivity;

import kotlin.jvm.internal.Intrinsics;
import app.dialog.DialogAction;

public final class ImagePickClickListener implements View.OnClickListener {
    public final int type;
    public final QrScanDialog dialog;

    public ImagePickClickListener(QrScanDialog qrScanDialog, int i) {
        this.type = i;
        this.dialog = qrScanDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        QrScanDialog qrScanDialog = this.dialog;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(qrScanDialog, "this$0");
                qrScanDialog.hideWithAction(DialogAction.DEFAULT_ACTION);
                return;
            default:
                Intrinsics.checkNotNullParameter(qrScanDialog, "this$0");
                // isActive and pageAdapter are both set before the launch, so they are already in
                // place when the launcher runs.
                qrScanDialog.isActive = true;
                BasicActivity activity = qrScanDialog.page.getActivity();
                activity.pageAdapter = new QrPermissionResult(qrScanDialog, 1);
                activity.requestLauncher.launch(new Intent("android.intent.action.PICK").setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"));
                return;
        }
    }
}
