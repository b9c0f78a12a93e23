/*
 * Dialog click handler that finishes the owning activity for any button pressed, ignoring which
 * button it was.
 */
package app.camera;

import android.content.DialogInterface;

public final class FinishClickListener implements android.content.DialogInterface.OnClickListener {
    public final HostActivity owner;

    public FinishClickListener(HostActivity host) {
        owner = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
