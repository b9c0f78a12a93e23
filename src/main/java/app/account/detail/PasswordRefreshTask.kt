package app.account.detail

import app.util.AppUtils
import kotlinx.coroutines.delay

suspend fun AccountDetailDialog.refreshPasswordLoop() {
    while (true) {
        val currentSecond = System.currentTimeMillis() / 1000
        if (currentSecond % 30L == 0L) {
            val dynamicPassword = account.dynamicPassword
            if (dynamicPassword != null) {
                val field = itemList[passwordIndex]
                field.itemValue = AppUtils.generateOtp(dynamicPassword)
                mAdapter.notifyItemChanged(passwordIndex)
            }
        }
        delay(1_000)
    }
}
