/*
 * A data-less event that pages receive through onPageEvent once dispatched.
 */
package account.storage;

import app.util.ArgChecks;

public final class ConfigRefresher extends ArgChecks {
}
