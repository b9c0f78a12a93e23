/*
 * An empty ArgChecks subclass that adds no fields or behaviour.
 */
package account.storage;

import app.util.ArgChecks;

public final class CancelAction extends ArgChecks {
}
