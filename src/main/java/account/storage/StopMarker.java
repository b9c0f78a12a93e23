/*
 * An empty ArgChecks subclass; it adds no fields or methods.
 */
package account.storage;

import app.util.ArgChecks;

public final class StopMarker extends ArgChecks {
}
