/*
 * Fills the store's tag cache from a stored JSON preference, parsing it with Moshi as a List<Tag>,
 * then runs an AccountListStep for the page action on the main dispatcher. The cache check and
 * fill both happen under the store's scope lock, so a loader that takes the lock after another has
 * filled the cache skips parsing.
 */
package account.storage

import app.account.action.PageActionLambda
import app.account.util.MoshiHolder
import com.squareup.moshi.Types
import app.util.AppUtils
import com.melleno.account.json.Tag
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagLoader(
    private val processor: PageActionLambda,
    private val source: AccountTagStore
) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the Java callers build; the last argument stands for the coroutine's completion. */
    constructor(processor: PageActionLambda, source: AccountTagStore, completion: Continuation<*>?) : this(processor, source)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        var tags: List<Tag> = emptyList()
        val owner = source
        owner.scope.lock()
        try {
            // Parse the stored tags only once and keep them cached
            if (owner.cachedTags == null) {
                val result = ArrayList<Tag>()
                val json: String? = AppUtils.getPreference("\u0430\u0456\u0441BksTc0VH", "")

                // A parse failure or null result is only logged and leaves tags empty, so the
                // cache is still set, to an empty list, and later runs do not parse again.
                try {
                    val type = Types.newParameterizedType(List::class.java, Tag::class.java)
                    val parsed = MoshiHolder.MOSHI.adapter<Any>(type).fromJson(json)
                    val temp: List<Tag>? = parsed as List<Tag>?
                    if (temp != null) {
                        tags = temp
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result.addAll(tags)

                owner.cachedTags = result
            }
        } finally {
            owner.scope.unlock()
        }

        // Runs after the lock is released, whether or not this call filled the cache.
        withContext(Dispatchers.Main) { AccountListStep(processor, owner).run() }
    }
}
