/*
 * Holds two int values fixed at construction in final fields, first and second, with no checks on
 * them.
 */
package account.storage;

import app.util.ArgChecks;

public final class IntPair extends ArgChecks {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
