package app.backup2

import app.account.intent.SettingPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportFileAction(private val host: SettingPage) {

    suspend fun run() {
        // The file is produced off the caller's thread, and only the dialog step runs back on the
        // caller's context.
        val file = withContext(Dispatchers.IO) {
            ExportTextTask(host)
        }
        val action = ExportResultAction(file, host, 2)
        host.runWithDialog(action)
    }
}
