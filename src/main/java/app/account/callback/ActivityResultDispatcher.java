/*
 * Receives results from activity-result launchers and forwards them to callbacks stored on a
 * BasicActivity. The kind fixed at construction picks the branch, so each instance must be
 * registered with a contract whose output matches. Kind 0 needs an ActivityResult and any other
 * kind a Boolean, or the cast fails.
 */
package app.account.callback;

import account.dialog.QrPermissionResult;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melleno.account.lib.page.BasicActivity;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    public final BasicActivity activity;
    public final int kind;

    public ActivityResultDispatcher(BasicActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // kind 0 handles an activity result, any other kind a permission grant
        switch (this.kind) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                BasicActivity activity = this.activity;
                int i = BasicActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(result, "it");
                // Only RESULT_OK (-1) is forwarded. When the result carries no Intent, pageAdapter
                // receives null instead of a Uri, and nothing happens when no callback is set.
                if (result.getResultCode() == -1) {
                    QrPermissionResult qrPermissionResult = activity.pageAdapter;
                    if (qrPermissionResult != null) {
                        Intent data = result.getData();
                        qrPermissionResult.invoke(data != null ? data.getData() : null);
                        return;
                    }
                    return;
                }
                return;
            default:
                Boolean isGranted = (Boolean) obj;
                BasicActivity activity2 = this.activity;
                int i2 = BasicActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(isGranted, "isGranted");
                // The grant flag goes unchanged to launcher, and only if one is set.
                QrPermissionResult qrPermissionResult2 = activity2.launcher;
                if (qrPermissionResult2 != null) {
                    qrPermissionResult2.invoke(isGranted);
                    return;
                }
                return;
        }
    }
}
