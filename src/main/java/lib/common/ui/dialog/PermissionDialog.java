package lib.common.ui.dialog;

import android.Manifest;
import android.app.Activity;

import com.melleno.account.R;

import lib.core.ui.util.PermissionHelper;

/**
 * The permission prompt of the settings screen: Android's own prompt for the storage permission,
 * asked through the screen's PermissionHelper. The answer needs no further step.
 */
public class PermissionDialog {

    private final Activity activity;

    private final PermissionHelper permissionHelper;

    public PermissionDialog(Activity activity, PermissionHelper permissionHelper) {
        this.activity = activity;
        this.permissionHelper = permissionHelper;
    }

    public void show() {
        String name = activity.getString(R.string.lib_permission_sd_card);
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, name, name, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        });
    }
}
