/*
 * Persists a tag list through AccountTagStore.persistTags, then runs an AccountMutationStep for
 * the handler on the main dispatcher. Each instance is the suspend block of a coroutine launch,
 * and invoke delegates to run.
 */
package account.storage

import com.melleno.account.json.Tag
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemSubmitter(
    private val owner: AccountTagStore,
    private val items: List<Tag>,
    private val handler: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the Java callers build; the last argument stands for the coroutine's completion. */
    constructor(owner: AccountTagStore, items: List<Tag>, handler: () -> Unit, completion: Continuation<*>?) : this(owner, items, handler)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        AccountTagStore.persistTags(items)

        // Reached only after persisting returns; an exception there skips the handler step.
        withContext(Dispatchers.Main) { AccountMutationStep(handler).run() }
    }
}
