package app.account.callback;

import androidx.activity.ComponentActivity;

public abstract class TransitionHelper {

    public static void clearTransition(ComponentActivity activity) {
        activity.overrideActivityTransition(0, 0, 0);
    }
}
