/*
 * Carries one Tag in a final field. Unlike TagHolder, the constructor rejects a null tag through
 * the Kotlin parameter check before storing it.
 */
package account.storage;

import kotlin.jvm.internal.Intrinsics;
import app.util.ArgChecks;
import com.melleno.account.json.Tag;

public final class TagRequest extends ArgChecks {
    public final Tag tag;

    public TagRequest(Tag tag) {
        super();
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }
}
