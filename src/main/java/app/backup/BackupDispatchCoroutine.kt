package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切换到主线程执行后续逻辑。
 */
internal suspend fun backupDispatchToMain(vm: FileReadingFragment) {
    withContext(Dispatchers.Main) {
        ExportContinuation(vm)
    }
}
