package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 挂起当前协程，等待 vm.awaitSave() 完成。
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
