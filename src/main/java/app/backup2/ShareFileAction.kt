package app.backup2

import app.account.intent.SettingPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

class ShareFileAction(private val host: SettingPage) : suspend (CoroutineScope) -> Unit {
    // The form SettingsAction uses: (page, null), launched (after a delay) as a block.
    constructor(host: SettingPage, completion: Continuation<*>?) : this(host)

    override suspend fun invoke(scope: CoroutineScope) {
        // The share file is built on the IO dispatcher before the result dialog runs on the
        // caller's context.
        val file = withContext(Dispatchers.IO) {
            // The backup file (ExportBackupJob writes it to ExportBackup).
            (ExportBackupJob(host, null) as suspend CoroutineScope.() -> File?).invoke(this)
        }
        val action = ExportResultAction(file, host, 0)
        host.runWithDialog(action)
    }

}
