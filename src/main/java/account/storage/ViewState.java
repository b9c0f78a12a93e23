package account.storage;

import java.util.LinkedHashSet;

/**
 * The account names seen at the last start (AppComponents' "ioDispatcher"); StartPage and HomePage
 * drop it to start afresh.
 */
public final class ViewState extends LinkedHashSet<String> {
    public ViewState(int initialCapacity) {
        super(Math.max(initialCapacity, 16));
    }
}
