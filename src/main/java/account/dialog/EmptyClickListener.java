/*
 * No-op click listener that makes taps on a view, such as a dialog body, do nothing.
 */
package account.dialog;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
