/*
 * A shared one-argument function that maps a Tag to its tagName, usable wherever a Kotlin
 * Function1 is expected.
 */
package app.account.detail;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import com.melleno.account.json.Tag;

public final class TagNameMapper extends Lambda implements Function1 {
    public static final TagNameMapper INSTANCE = new TagNameMapper(1);

    @Override
    public final Object invoke(Object obj) {
        Tag tag = (Tag) obj;
        // A null tag throws rather than mapping to null.
        Intrinsics.checkNotNullParameter(tag, "");
        return tag.tagName;
    }

    public TagNameMapper(int i) {
        super(i);
    }
}
