package app.backup2

import app.account.intent.SettingPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

class ExportFileAction(private val host: SettingPage) : suspend (CoroutineScope) -> Unit {
    // The form SettingsAction uses: (page, null), launched (after a delay) as a block.
    constructor(host: SettingPage, completion: Continuation<*>?) : this(host)

    override suspend fun invoke(scope: CoroutineScope) {
        // Building the file runs on the IO dispatcher, and the dialog step resumes on the caller's
        // context.
        val file = withContext(Dispatchers.IO) {
            // The JSON file (ExportJsonAction writes it to ExportJson).
            (ExportJsonAction(host, null) as suspend CoroutineScope.() -> File?).invoke(this)
        }
        val action = ExportResultAction(file, host, 1)
        host.runWithDialog(action)
    }
}
