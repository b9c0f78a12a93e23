package app.account.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class DelayThenRunAction(
    private val delayMillis: Long,
    private val next: suspend (CoroutineScope) -> Unit
) : suspend (CoroutineScope) -> Unit {
    // The form the Java callers use: (delay, block, null), launched as a block itself.
    constructor(delayMillis: Long, next: suspend (CoroutineScope) -> Unit, completion: Continuation<*>?) : this(delayMillis, next)

    override suspend fun invoke(holder: CoroutineScope) {
        // If the scope is cancelled during the delay, next never runs.
        delay(delayMillis)
        next(holder)
    }
}
