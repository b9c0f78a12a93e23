/*
 * An empty ArgChecks subclass; pages tell it apart only by its class.
 */
package account.storage;

import app.util.ArgChecks;

public final class BackupSucceeded extends ArgChecks {
}
