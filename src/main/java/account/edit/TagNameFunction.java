/*
 * Maps a Tag to its tagName as a one-argument Kotlin function. The shared INSTANCE is built with
 * arity 1, and a null argument fails the not-null check.
 */
package account.edit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.melleno.account.json.Tag;

/**
 * Maps a tag to its name.
 */
public final class TagNameFunction extends Lambda implements Function1 {

    public static final TagNameFunction INSTANCE = new TagNameFunction(1);

    @Override
    public final Object invoke(Object obj) {
        Tag it = (Tag) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.tagName;
    }

    public TagNameFunction(int arity) {
        super(arity);
    }
}
