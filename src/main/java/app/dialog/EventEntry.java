/*
 * A back-press callback whose reaction is chosen by type and whose target is held in payload. The
 * dialog animator registers one with type 0, so that back hides it.
 */
package app.dialog;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventEntry extends OnBackPressedCallback {
    public final CopyOnWriteArrayList subscribers;
    public int type;
    public Object payload;
    public boolean sticky;

    public EventEntry(int type, Object payload) {
        this(true);
        this.type = type;
        this.payload = payload;
    }

    /**
     * The flag becomes the callback's initial enabled state; sticky keeps a copy of it.
     */
    public EventEntry(boolean sticky) {
        super(sticky);
        this.sticky = sticky;
        subscribers = new CopyOnWriteArrayList<>();
    }

    /**
     * Type 2 has no case in handleOnBackPressed, and this callback starts disabled, so it does
     * nothing until enabled.
     */
    public EventEntry(FragmentManager backPress) {
        this(false);
        this.type = 2;
        this.payload = backPress;
    }

    /**
     * Type 0 hides the dialog animator in payload (subclasses decide about cancelable); type 1
     * runs the page's back action.
     */
    @Override
    public void handleOnBackPressed() {
        switch (type) {
            case 0:
                ((DialogAnimator) payload).hide();
                break;
            case 1:
                ((Function1) payload).invoke(null);
                break;
            default:
                break;
        }
    }
}
