package app.locked

import app.account.callback.BasePage
import app.ui.PinVerifyFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class CountdownLoop(private val page: LockedPage) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form LockedPage builds; the last argument stands for the coroutine's completion. */
    constructor(page: LockedPage, completion: Continuation<*>?) : this(page)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // Refresh the remaining time once per second until the countdown ends
        while (page.remainingMs > 0) {
            page.updateTimeText()

            delay(1000)
            // The time is shown before the wait and the decrement. A start at zero or below skips
            // straight to PIN verify.
            page.remainingMs -= 1000
        }
        BasePage.startPage(page, PinVerifyFragment(false))

        page.finishPage()
    }
}
