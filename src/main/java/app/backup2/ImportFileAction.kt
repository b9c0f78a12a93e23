package app.backup2

import app.account.intent.SettingPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

class ImportFileAction(private val host: SettingPage) : suspend (CoroutineScope) -> Unit {
    // The form SettingsAction uses: (page, null), launched (after a delay) as a block.
    constructor(host: SettingPage, completion: Continuation<*>?) : this(host)

    override suspend fun invoke(scope: CoroutineScope) {
        // The file is produced off the caller's thread, and only the dialog step runs back on the
        // caller's context.
        val file = withContext(Dispatchers.IO) {
            // The text export's file (ExportTextTask writes it to ExportText).
            (ExportTextTask(host, null) as suspend CoroutineScope.() -> File?).invoke(this)
        }
        val action = ExportResultAction(file, host, 2)
        host.runWithDialog(action)
    }
}
