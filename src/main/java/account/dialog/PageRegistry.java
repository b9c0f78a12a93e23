package account.dialog;

import app.account.callback.BasePage;
import app.util.ArgChecks;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The pages that are open, and the one way pages tell each other of a change: every live page gets
 * onPageEvent(event, source). BasePage adds itself in registerPage and leaves in unregisterPage;
 * the pages are held weakly, so a page that is gone is only skipped.
 */
public final class PageRegistry {
    public final int kind;
    public final ConcurrentLinkedQueue<WeakReference<BasePage>> pages = new ConcurrentLinkedQueue<>();

    public PageRegistry(int kind) {
        this.kind = kind;
    }

    /**
     * Hands the event to every live page at once, on the caller's thread, so a sender that closes
     * its page right after still has it delivered. source may be null.
     */
    public final void dispatch(ArgChecks event, BasePage source) {
        for (WeakReference<BasePage> ref : pages) {
            BasePage page = ref.get();
            if (page != null) {
                page.onPageEvent(event, source);
            }
        }
    }

    // The other names the senders use for dispatch.

    public final void post(ArgChecks event, BasePage source) {
        dispatch(event, source);
    }

    public final void addCallback(ArgChecks event, BasePage source) {
        dispatch(event, source);
    }
}
