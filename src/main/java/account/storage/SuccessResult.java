/*
 * An empty ArgChecks subclass that declares no members.
 */
package account.storage;

import app.util.ArgChecks;

public final class SuccessResult extends ArgChecks {
}
