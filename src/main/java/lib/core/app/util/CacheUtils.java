package lib.core.app.util;

/**
 * The older version's in-memory cache. Nothing in its screens fills one yet (the decrypted data
 * is dropped by AccountData.release), so clear() has nothing to drop.
 */
public class CacheUtils {

    public static void clear() {
    }
}
