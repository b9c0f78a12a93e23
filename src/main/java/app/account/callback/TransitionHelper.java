package app.account.callback;

import OOO0OOOOOoo.OOO0OOOO00o;

public abstract class TransitionHelper {

    public static void clearTransition(OOO0OOOO00o activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }
}
