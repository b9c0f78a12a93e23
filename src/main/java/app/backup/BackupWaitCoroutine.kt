package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until vm.showMergeMenu() has queued the menu on the main thread.
 */
internal suspend fun backupShowMergeMenu(vm: FileReadingFragment) =
    vm.showMergeMenu()

/** backupShowMergeMenu as the block the Java callers launch: (page, null). */
class BackupWaitCoroutine(private val vm: FileReadingFragment) : suspend (CoroutineScope) -> Unit {
    constructor(vm: FileReadingFragment, completion: Continuation<*>?) : this(vm)

    override suspend fun invoke(scope: CoroutineScope) {
        backupShowMergeMenu(vm)
    }
}
