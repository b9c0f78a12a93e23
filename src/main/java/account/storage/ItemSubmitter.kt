package account.storage

import com.melleno.account.json.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemSubmitter(
    private val owner: AccountTagStore,
    private val items: List<Tag>,
    private val handler: suspend () -> Unit
) {

    suspend fun run() {
        AccountTagStore.persistTags(items)

        // Persisting runs on the caller's dispatcher. Only the follow-up step switches to the main
        // thread.
        withContext(Dispatchers.Main) { AccountMutationStep(handler).run() }
    }
}
