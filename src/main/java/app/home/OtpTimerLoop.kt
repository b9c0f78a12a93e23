package app.home

import com.melleno.account.json.Tag
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The one-time-password timer line (HomePage.launchSyncJob, VIP only, while the page shows): the
 * line shrinks from full width to nothing over each 30-second period, and at every new period the
 * codes of the one-time-password tab are worked out again.
 */
class OtpTimerLoop(private val page: HomePage) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form HomePage builds; the last argument stands for the coroutine's completion. */
    constructor(page: HomePage, completion: Continuation<*>?) : this(page)

    override suspend fun invoke(p1: CoroutineScope) {
        val line = page.timerLineView
        line.pivotX = 0f
        var period = System.currentTimeMillis() / PERIOD_MILLIS
        while (true) {
            val now = System.currentTimeMillis()
            if (now / PERIOD_MILLIS != period) {
                period = now / PERIOD_MILLIS
                if ((page.tags[0] as Tag).isHomeChecked) {
                    page.loadAccountsAsync()
                }
            }
            line.scaleX = 1f - (now % PERIOD_MILLIS).toFloat() / PERIOD_MILLIS
            delay(100)
        }
    }

    private companion object {
        const val PERIOD_MILLIS = 30_000L
    }
}
