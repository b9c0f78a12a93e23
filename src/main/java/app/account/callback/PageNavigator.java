package app.account.callback;

import androidx.activity.ComponentActivity;

import android.content.Intent;
import android.os.Build;

import com.melleno.account.entrance.MainActivity;
import com.melleno.account.lib.page.BasicActivity;

import java.util.LinkedHashMap;

public abstract class PageNavigator {
    public static final LinkedHashMap sPendingPages = new LinkedHashMap<>();
    // The name the hosting activity and the launcher read the same map under.
    public static final LinkedHashMap pendingPages = sPendingPages;

    public static void returnToMain(ComponentActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static void openPage(BasePage page, ComponentActivity fromActivity, boolean overridePendingTransition) {
        Intent pageIntent = new Intent(fromActivity, BasicActivity.class);
        String pageKey = page.pageKey;
        pageIntent.putExtra("PAGE_KEY", pageKey);
        sPendingPages.put(pageKey, new PageAction(page, 0));
        fromActivity.startActivity(pageIntent);
        if (!overridePendingTransition) {
            if (Build.VERSION.SDK_INT >= 34) {
                TransitionHelper.clearTransition(fromActivity);
            } else fromActivity.overridePendingTransition(0, 0);
        }
    }
}
