/*
 * An ArgChecks subclass with nothing declared beyond its supertype.
 */
package account.storage;

import app.util.ArgChecks;

public final class ImportSession extends ArgChecks {
}
