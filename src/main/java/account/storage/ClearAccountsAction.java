/*
 * An empty ArgChecks subclass with no fields, constructors or methods.
 */
package account.storage;

import app.util.ArgChecks;

public final class ClearAccountsAction extends ArgChecks {
}
