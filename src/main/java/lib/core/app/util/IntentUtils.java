package lib.core.app.util;

import android.content.Context;
import android.content.Intent;

/**
 * The older version's intent maker, under the three names its screens use.
 */
public class IntentUtils {

    public static Intent createIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    public static Intent create(Context context, Class<?> cls) {
        return createIntent(context, cls);
    }

    public static Intent newIntent(Context context, Class<?> cls) {
        return createIntent(context, cls);
    }

    /**
     * True for the launcher's start intent (action MAIN, category LAUNCHER).
     */
    public static boolean isFromLauncher(Intent intent) {
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }
}
