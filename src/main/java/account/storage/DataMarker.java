/*
 * An ArgChecks subclass with an empty body, adding nothing of its own.
 */
package account.storage;

import app.util.ArgChecks;

public final class DataMarker extends ArgChecks {
}
