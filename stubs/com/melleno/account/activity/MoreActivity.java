package com.melleno.account.activity;

import android.app.Activity;

/**
 * Stand-in, until part 2's MoreActivity (src/main/java, still on the build's exclusion list) joins
 * the build: the older MainActivity's "more" icon calls start, which opens nothing here. Delete this
 * file when the real screen compiles.
 */
public class MoreActivity {

    public static void start(Activity activity) {
    }
}
