package app.account.util

import app.account.intent.SettingPage
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Run (on IO) when the settings page opens and no WebDAV backup is running: empties the folders
 * the exports and backups write their files to, so shared copies do not pile up in the app's files.
 */
class ExportDirectoryInitializer(private val page: SettingPage) : suspend (CoroutineScope) -> Unit {
    // The form the Java caller uses: (page, null), launched as a block.
    constructor(page: SettingPage, completion: Continuation<*>?) : this(page)

    override suspend fun invoke(scope: CoroutineScope) {
        val filesDir = page.getActivity().filesDir
        for (name in listOf("ExportBackup", "ExportJson", "ExportText")) {
            val dir = File(filesDir, name)
            if (dir.exists()) {
                app.util.AppUtils.deleteRecursively(dir)
            }
        }
    }
}
