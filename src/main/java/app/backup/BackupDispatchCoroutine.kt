package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Goes on on the main thread: the backup's password prompt (ExportContinuation).
 */
internal suspend fun backupDispatchToMain(vm: FileReadingFragment) {
    withContext(Dispatchers.Main) {
        runStep(ExportContinuation(vm, null))
    }
}

/** backupDispatchToMain as the block the Java callers launch: (page, null). */
class BackupDispatchCoroutine(private val vm: FileReadingFragment) : suspend (CoroutineScope) -> Unit {
    constructor(vm: FileReadingFragment, completion: Continuation<*>?) : this(vm)

    override suspend fun invoke(scope: CoroutineScope) = backupDispatchToMain(vm)
}
