package app.locked

import app.account.callback.BasePage
import app.ui.PinVerifyFragment
import kotlinx.coroutines.delay

class CountdownLoop(private val page: LockedPage) {

    suspend fun run() {
        // Refresh the remaining time once per second until the countdown ends
        while (page.remainingMillis > 0) {
            page.updateTimeText()

            delay(1000)
            // The time is shown before the wait and the decrement. A start at zero or below skips
            // straight to PIN verify.
            page.remainingMillis -= 1000
        }
        BasePage.startPage(page, PinVerifyFragment(false))

        page.finishPage()
    }
}
