package app.backup

/**
 * 挂起当前协程，等待 vm.awaitSave() 完成。
 */
internal suspend fun backupWaitForSave(vm: FileReadingFragment) =
    vm.awaitSave()
