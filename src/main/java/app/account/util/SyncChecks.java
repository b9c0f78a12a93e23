package app.account.util;

import app.util.AppUtils;

/**
 * The state of the WebDAV auto backup. The last-backup value (…NC) is 0 before any backup, the
 * start time while a backup runs or after one failed, and 1 after a success.
 */
public final class SyncChecks {
    /** How long after its start a backup that has not ended counts as still running. */
    public static final long RECENT_MILLIS = 2 * 60 * 1000L;

    private SyncChecks() {
    }

    /** Auto backup switched on, the WebDAV URL, account and password set, and VIP. */
    public static boolean isConfigured() {
        return "TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0dF", "FALSE"))
                && AppUtils.getSavedDavUrl().length() > 0
                && AppUtils.getSavedDavAccount().length() > 0
                && AppUtils.getSavedDavPassword().length() > 0
                && AppUtils.isFlagStoredTrue();
    }

    /** A backup started within RECENT_MILLIS has not ended yet. */
    public static boolean isRecentlyChecked() {
        long last = AppUtils.getSavedExpiry();
        return last > 1 && System.currentTimeMillis() - last < RECENT_MILLIS;
    }
}
