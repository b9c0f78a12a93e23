package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until vm.awaitSave() has queued the merge menu on the main thread.
 */
internal suspend fun backupWaitForSave(vm: FileReadingFragment) =
    vm.awaitSave()

/** backupWaitForSave as the block the Java callers launch: (page, null). */
class BackupWaitCoroutine(private val vm: FileReadingFragment) : suspend (CoroutineScope) -> Unit {
    constructor(vm: FileReadingFragment, completion: Continuation<*>?) : this(vm)

    override suspend fun invoke(scope: CoroutineScope) {
        backupWaitForSave(vm)
    }
}
