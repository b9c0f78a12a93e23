package app.account.util;

import com.squareup.moshi.Moshi;

/** The app's one Moshi instance; it finds the json package's adapters by their @JsonClass. */
public final class MoshiHolder {
    public static final Moshi MOSHI = new Moshi.Builder().build();

    private MoshiHolder() {
    }
}
