/*
 * An empty ArgChecks subclass that adds no state or behaviour.
 */
package account.storage;

import app.util.ArgChecks;

public final class ResetAction extends ArgChecks {
}
