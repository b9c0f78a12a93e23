package app.account.view;

import android.view.View;

import app.account.action.TagPickerDialog;

/**
 * Posted on the tag picker's container after a new tag chip was added (PageActionLambda case 11):
 * once the chip is measured, the tags are laid out again and the chip, added at alpha 0, fades in.
 */
public final class AppActionRunnable implements Runnable {
    public final TagPickerDialog dialog;
    public final int kind;
    public final View view;

    public AppActionRunnable(TagPickerDialog dialog, int kind, View view) {
        this.dialog = dialog;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        dialog.layoutTags();
        view.animate().alpha(1.0f).start();
    }
}
