package app.account.detail

import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun AccountDetailDialog.refreshPasswordLoop() {
    while (true) {
        val currentSecond = System.currentTimeMillis() / 1000
        if (currentSecond % 30L == 0L) {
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
