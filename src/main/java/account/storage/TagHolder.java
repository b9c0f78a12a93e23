/*
 * Wraps one Tag in a final field. The constructor stores whatever it is given without a null
 * check.
 */
package account.storage;

import app.util.ArgChecks;
import com.melleno.account.json.Tag;

public final class TagHolder extends ArgChecks {
    public final Tag tag;

    public TagHolder(Tag tag) {
        this.tag = tag;
    }
}
