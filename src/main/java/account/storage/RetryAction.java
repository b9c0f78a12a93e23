/*
 * An ArgChecks subclass whose body declares nothing of its own.
 */
package account.storage;

import app.util.ArgChecks;

public final class RetryAction extends ArgChecks {
}
