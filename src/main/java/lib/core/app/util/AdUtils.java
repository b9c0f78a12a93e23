package lib.core.app.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * A plain stand-in for the older version's reward ad: it shows no ad and loads nothing. The
 * permission helper is taken as it is passed and not used.
 */
public class AdUtils {

    public static void loadReward(Activity activity, Object permissionHelper, ImageView rewardImage) {
        rewardImage.setVisibility(View.GONE);
    }

    public static void refreshReward(Activity activity, Object permissionHelper, ImageView rewardImage) {
        loadReward(activity, permissionHelper, rewardImage);
    }
}
