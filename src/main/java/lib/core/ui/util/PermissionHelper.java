package lib.core.ui.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The screen's runtime-permission helper; the screen hands it its permission results. A request
 * asks with Android's own prompt unless the permission is granted already; the answer goes to the
 * request's callback, and a refusal also shows the permission's name and the reason.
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
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pending.onGranted();
        } else {
            Toast.makeText(activity, deniedText, Toast.LENGTH_SHORT).show();
            pending.onDenied();
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final int REQUEST_CODE = 1;

    private PermissionCallback callback;

    private String deniedText;

    public void request(String permission, String reason, String permissionName, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        this.callback = callback;
        this.deniedText = permissionName + "\n" + reason;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    public void requestPermission(String permission, String reason, String permissionName, PermissionCallback callback) {
        request(permission, reason, permissionName, callback);
    }
}
