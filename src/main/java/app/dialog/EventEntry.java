package app.dialog;

import androidx.activity.OO0OOO0O0o_2;
import androidx.fragment.app.OO0OOO0Oo_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventEntry {
    public final CopyOnWriteArrayList subscribers;
    public OO0OOO0O0o_2 callback;
    public int type;
    public Object payload;
    public boolean sticky;

    /**
     * Chains to the boolean constructor, so this entry is sticky and gets its own empty subscriber
     * list.
     */
    public EventEntry(int type, Object payload) {
        this(true);
        this.type = type;
        this.payload = payload;
    }

    public EventEntry(boolean sticky) {
        this.sticky = sticky;
        subscribers = new CopyOnWriteArrayList<>();
    }

    /**
     * Not sticky, and type is always 2 here.
     */
    public EventEntry(OO0OOO0Oo_2 backPress) {
        this(false);
        this.type = 2;
        this.payload = backPress;
    }
}
