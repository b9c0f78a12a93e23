/*
 * Tests whether a WeakReference's referent has been collected. Objects that are not a
 * WeakReference make the cast throw.
 */
package account.storage;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class WeakRefCleared implements Predicate {
    @Override
    public final boolean test(Object ref) {
        return ((WeakReference<?>) ref).get() == null;
    }
}
