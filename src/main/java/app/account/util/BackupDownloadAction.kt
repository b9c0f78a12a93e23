/*
 * Downloads a backup text file over WebDAV from a fixed path under the saved server URL and saves
 * it in the app's Import folder under a timestamped name. If the body is missing or the status is
 * not 2xx, an error message dialog is shown, with a separate message for 401. If saving fails, a
 * different error dialog is shown. Only the dialogs switch to Dispatchers.Main; the request and
 * the file write run on the caller's dispatcher.
 */
package app.account.util

import app.account.callback.BasePage
import app.vip.action.DialogCallbackTask
import com.melleno.account.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import java.io.File

class BackupDownloadAction(
    private val host: BasePage,
    private val webdav: DialogCallbackTask
) : suspend (CoroutineScope) -> Unit {
    // The form the Java callers use: (page, result listener, null), launched as a block.
    constructor(host: BasePage, webdav: DialogCallbackTask, completion: Continuation<*>?) : this(host, webdav)

    override suspend fun invoke(scope: CoroutineScope) {
        val fileName = WebDavUtils.normalizeSlashes(
            app.util.AppUtils.savedDavUrl + "/AccountBox/AutoBackup2/BackupData.txt"
        )

        val response = WebDavUtils.sendRequest(
            method = "GET",
            url = fileName,
            body = null,
            headers = emptyMap<String, String>()
        )

        val fileBytes = response.first
        val statusCode = response.second

        // Any status outside 200–299 counts as failure; for example, 404 shows the URL message
        // with "E-10-17-404" as the secondary text.
        if (fileBytes == null || statusCode !in 200..<300) {
            val message: String
            val secondary: String
            if (statusCode == 401) {
                message = host.getDecodedString(R.string.webdav_utils_005)
                secondary = ""
            } else {
                message = host.getFormattedString(R.string.webdav_utils_007, fileName)
                secondary =
                    "E-10-17-" + statusCode + "\n" + host.getDecodedString(R.string.webdav_utils_009)
            }
            withContext(Dispatchers.Main) {
                ShowMessageWithHolderAction(webdav, message, secondary).invoke(this)
            }
            // Returning here keeps the save path from running after an error dialog.
            return
        }

        try {
            val timestamp = System.currentTimeMillis()
            val formatter = DateTime(timestamp)
            val formatted = formatter.toString("yyyyMMddHHmmss")
            // The name uses local time to the second, so two downloads in the same second share a
            // name and the later one overwrites the earlier.
            val fileNameOnly = "$formatted.txt"

            val importDir = File(host.getActivity().filesDir, "/Import")
            if (!importDir.exists()) {
                importDir.mkdirs()
            }
            // If a plain file sits at the Import path, mkdirs cannot create the folder, so the
            // file is deleted and the folder made again.
            if (importDir.isFile) {
                importDir.delete()
                importDir.mkdirs()
            }

            val file = File(importDir, fileNameOnly)
            file.outputStream().use { output ->
                output.write(fileBytes)
            }

            withContext(Dispatchers.Main) {
                ShowFilePathAction(webdav, file).invoke(this)
            }
            // Returning here means the final error dialog runs only when the try block throws.
            return
        } catch (e: Exception) {
            // any failure while saving falls through to the error dialog
        }

        withContext(Dispatchers.Main) {
            ErrorE1018Action(host, webdav).invoke(this)
        }
    }
}
