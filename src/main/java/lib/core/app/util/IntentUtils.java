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
}
