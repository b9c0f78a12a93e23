package lib.core.ui.util;

import android.app.Activity;

/**
 * The screen's runtime-permission helper; the screen hands it its permission results. Part 1's
 * only user (AdUtils, a stand-in that shows no ad) asks for no permission, so no result has a
 * receiver yet.
 */
public class PermissionHelper {

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
