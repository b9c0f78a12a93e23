package account.storage

import app.account.AccountsTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockedFlusher(
    private val source: AccountTagStore,
    private val processor: AccountsTask
) {

    suspend fun run() {
        // Loading runs under the store lock. The lock is released before switching to the main
        // thread.
        source.scope.lock()
        try {
            source.loadAccounts()
        } finally {
            source.scope.unlock()
        }

        withContext(Dispatchers.Main) { AccountStep(processor).run() }
    }
}
