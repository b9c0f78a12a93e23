package lib.core.ui.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The screen's runtime-permission helper; the screen hands it its permission results. Part 1's
 * only user (AdUtils, a stand-in that shows no ad) asks for no permission; requestPermission's
 * callers get their result through handleResult.
 */
public class PermissionHelper {

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        PermissionCallback pending = callback;
        callback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            pending.onGranted();
        } else {
            pending.onDenied();
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final int REQUEST_CODE = 0x7e01;

    private PermissionCallback callback;

    /**
     * Runs onGranted at once when the permission is held; otherwise asks for it, and handleResult
     * runs onGranted or onDenied. The action and permission names are what the screen asks for.
     */
    public void requestPermission(String permission, String action, String permissionName, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
