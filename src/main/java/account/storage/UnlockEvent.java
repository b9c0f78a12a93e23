/*
 * A data-less event; receivers can tell it apart only by its class.
 */
package account.storage;

import app.util.ArgChecks;

public final class UnlockEvent extends ArgChecks {
}
