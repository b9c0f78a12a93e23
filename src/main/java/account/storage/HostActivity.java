/*
 * An empty ArgChecks subclass; it declares no fields or methods.
 */
package account.storage;

import app.util.ArgChecks;

public final class HostActivity extends ArgChecks {
}
