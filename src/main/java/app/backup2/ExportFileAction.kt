package app.backup2

import app.account.intent.SettingPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportFileAction(private val host: SettingPage) {

    suspend fun run() {
        // Building the file runs on the IO dispatcher, and the dialog step resumes on the caller's
        // context.
        val file = withContext(Dispatchers.IO) {
            ExportTextJob(host)
        }
        val action = ExportResultAction(file, host, 1)
        host.runWithDialog(action)
    }
}
