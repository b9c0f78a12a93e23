/*
 * Loads accounts into the store while holding its scope lock, then runs an AccountStep for the
 * task on the main dispatcher. Each instance is the suspend block of a coroutine launch.
 */
package account.storage

import app.account.AccountsTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockedFlusher(
    private val source: AccountTagStore,
    private val processor: AccountsTask
) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the Java callers build; the last argument stands for the coroutine's completion. */
    constructor(source: AccountTagStore, processor: AccountsTask, completion: Continuation<*>?) : this(source, processor)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        source.scope.lock()
        try {
            source.loadAccounts()
        } finally {
            source.scope.unlock()
        }

        // Runs only after the lock is released.
        withContext(Dispatchers.Main) { AccountStep(processor).run() }
    }
}
