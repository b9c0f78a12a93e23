package app.account.util;

/** The settings page's name for SyncSettings. */
public final class SyncChecks extends SyncSettings {
    private SyncChecks() {
    }
}
