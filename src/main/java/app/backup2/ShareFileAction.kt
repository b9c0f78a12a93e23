package app.backup2

import app.account.intent.SettingPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareFileAction(private val host: SettingPage) {

    suspend fun run() {
        // The share file is built on the IO dispatcher before the result dialog runs on the
        // caller's context.
        val file = withContext(Dispatchers.IO) {
            ShareTextJob(host)
        }
        val action = ExportResultAction(file, host, 0)
        host.runWithDialog(action)
    }

}
