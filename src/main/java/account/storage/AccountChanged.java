/*
 * A data-less event that PageRegistry.dispatch hands to every live page.
 */
package account.storage;

import app.util.ArgChecks;

public final class AccountChanged extends ArgChecks {
}
