package app.home

import app.util.AppUtils
import com.melleno.account.json.Account
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The one-time-password tab's codes (HomePage.loadAccountsAsync, on the default dispatcher): every
 * shown account with a secret gets its current code, for VIP only (others get none), then the list
 * is redrawn on the main thread.
 */
class OtpCodesTask(private val page: HomePage, private val vip: Boolean) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form HomePage builds; the last argument stands for the coroutine's completion. */
    constructor(page: HomePage, vip: Boolean, completion: Continuation<*>?) : this(page, vip)

    override suspend fun invoke(p1: CoroutineScope) {
        val shown = withContext(Dispatchers.Main) { ArrayList<Any?>(page.accounts) }
        for (item in shown) {
            val password = (item as Account).dynamicPassword ?: continue
            if (password.secret.isEmpty()) continue
            password.code = if (vip) AppUtils.generateOtp(password) else ""
        }
        withContext(Dispatchers.Main) {
            page.accountAdapter.notifyDataSetChanged()
        }
    }
}
