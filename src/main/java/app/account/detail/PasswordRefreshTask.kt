/*
 * Keeps the shown one-time password current while the coroutine runs. It checks the clock every
 * second and regenerates the password into itemList at mPasswordIndex only when the 30-second
 * window changes, redrawing just that row.
 */
package app.account.detail

import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun AccountDetailDialog.refreshPasswordLoop() {
    // Starting at the current window means the first refresh waits for the next boundary, e.g. at
    // 59 s the window 1 turns to 2 a second later.
    var shownPeriod = System.currentTimeMillis() / 1000 / 30L
    while (true) {
        val currentPeriod = System.currentTimeMillis() / 1000 / 30L
        if (currentPeriod != shownPeriod) {
            shownPeriod = currentPeriod
            val dynamicPassword = account.dynamicPassword
            if (dynamicPassword != null) {
                val field = itemList[mPasswordIndex]
                field.itemValue = AppUtils.generateOtp(dynamicPassword)
                mAdapter.notifyItemChanged(mPasswordIndex)
            }
        }
        delay(1_000)
    }
}

/** The launch block AccountDetailDialog starts as PasswordRefreshTask(dialog, null): runs refreshPasswordLoop. */
class PasswordRefreshTask(private val dialog: AccountDetailDialog, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.refreshPasswordLoop()
    }
}
