/*
 * An empty event type, sent to open pages through PageRegistry.dispatch.
 */
package account.storage;

import app.util.ArgChecks;

public final class ConfigSyncTask extends ArgChecks {
}
