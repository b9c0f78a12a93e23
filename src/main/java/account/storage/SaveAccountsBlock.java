/*
 * An empty ArgChecks subclass with no members of its own.
 */
package account.storage;

import app.util.ArgChecks;

public final class SaveAccountsBlock extends ArgChecks {
}
