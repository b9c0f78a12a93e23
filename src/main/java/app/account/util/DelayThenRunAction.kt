package app.account.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayThenRunAction(
    private val delayMillis: Long,
    private val next: suspend (CoroutineScope) -> Unit
) {
    suspend operator fun invoke(holder: CoroutineScope) {
        // If the scope is cancelled during the delay, next never runs.
        delay(delayMillis)
        next(holder)
    }
}
