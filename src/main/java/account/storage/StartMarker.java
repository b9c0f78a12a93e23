/*
 * An ArgChecks subclass with an empty body and no state.
 */
package account.storage;

import app.util.ArgChecks;

public final class StartMarker extends ArgChecks {
}
