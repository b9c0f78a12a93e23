package app.backup

import app.account.util.MoshiHolder
import app.util.ArgChecks
import com.melleno.account.R
import com.melleno.account.json.BackupData
import com.melleno.account.json.DataPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Reads the file the import page was opened for (FileReadingFragment.path) and ends in one of the
 * page's dialogs:
 * - a backup file (BackupData with data): its header (account count and time), whose confirm asks
 *   for the password (AccountActionTask 4);
 * - a backup of a newer format: the notice that leads to the update page (NewerVersionContinuation);
 * - a plain package (the JSON export): its header too, then straight to the merge menu;
 * - anything else: the notice that leads to the help on other files (UnknownFileContinuation);
 * - a file that cannot be read: the error dialog.
 */
class BackupImporter(private val vm: FileReadingFragment) : suspend (CoroutineScope) -> Unit {
    // The form the Java callers use: (page, null), launched as a block.
    constructor(vm: FileReadingFragment, completion: Continuation<*>?) : this(vm)

    override suspend fun invoke(scope: CoroutineScope) {
        vm.backupData = null
        vm.dataPackage = null
        val file = File(vm.path)
        vm.fileName = file.name
        val text = withContext(Dispatchers.IO) {
            try {
                file.readText(Charsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        vm.content = text
        if (text.isBlank()) {
            vm.launch(vm.getDecodedString(R.string.file_reading_page_024), "E-30-11")
            return
        }
        val backup = parseOrNull(text, BackupData::class.java)
        if (backup != null && backup.data.isNotEmpty()) {
            if (backup.version > ArgChecks.BACKUP_VERSION) {
                scope.runStep(NewerVersionContinuation(vm, vm.getDecodedString(R.string.start_page_010), null))
                return
            }
            vm.backupData = backup
            scope.runStep(PageLoadContinuation(vm, backup.time, backup.count, null))
            return
        }
        val plain = parseOrNull(text, DataPackage::class.java)
        if (plain != null && (plain.accountList.isNotEmpty() || plain.tagList.isNotEmpty())) {
            vm.dataPackage = plain
            scope.runStep(PageLoadContinuation(vm, plain.lastEditTime, plain.accountList.size, null))
            return
        }
        scope.runStep(UnknownFileContinuation(vm, vm.getDecodedString(R.string.file_reading_page_024), null))
    }

    private fun <T> parseOrNull(text: String, type: Class<T>): T? = try {
        MoshiHolder.MOSHI.adapter(type).fromJson(text)
    } catch (e: Exception) {
        null
    }
}

/*
 * The page's steps are the Java coroutine classes of this package (SuspendLambda blocks); runStep
 * runs one in the caller's coroutine. launch is the Kotlin form of the page's error step (its
 * Java form is the static launch with a mask).
 */

/** Runs a Java coroutine step (a Function2 block of scope and continuation) here. */
internal suspend fun CoroutineScope.runStep(step: Function2<Any?, Any?, Any?>): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> step.invoke(this, continuation) }

/** Shows the error dialog (DialogAction mode 0) on the main thread; showConfirm: confirming opens the locked page. */
internal suspend fun FileReadingFragment.launch(text: String, message: String = "", showConfirm: Boolean = false) {
    withContext(Dispatchers.Main) {
        runStep(DialogContinuation(this@launch, text, message, showConfirm, null))
    }
}
