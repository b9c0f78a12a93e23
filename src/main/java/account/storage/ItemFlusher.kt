/*
 * Persists a tag list through AccountTagStore.persistAccounts, then runs a TagStep for the handler
 * on the main dispatcher. Each instance is the suspend block of a coroutine launch, and invoke
 * delegates to run.
 */
package account.storage

import com.melleno.account.json.Tag
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemFlusher(
        private val owner: AccountTagStore,
        private val items: List<Tag> ,
        private val handler: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the Java callers build; the last argument stands for the coroutine's completion. */
    constructor(owner: AccountTagStore, items: List<Tag>, handler: () -> Unit, completion: Continuation<*>?) : this(owner, items, handler)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        AccountTagStore.persistAccounts(items)

        // Reached only after persisting returns; an exception there skips the handler step.
        withContext(Dispatchers.Main) { TagStep(handler).run() }
    }
}
