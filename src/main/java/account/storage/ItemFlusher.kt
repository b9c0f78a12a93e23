package account.storage

import com.melleno.account.json.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemFlusher(
        private val owner: AccountTagStore,
        private val items: List<Tag> ,
        private val handler: suspend () -> Unit
) {

    suspend fun run() {
        AccountTagStore.persistAccounts(items)

        // Accounts are fully written before the tag step runs on the main thread.
        withContext(Dispatchers.Main) { TagStep(handler).run() }
    }
}
