package app.account.util

import app.account.callback.BasePage
import com.melleno.account.R
import kotlinx.coroutines.CoroutineScope
import java.io.File

/*
 * The endings of the WebDAV jobs (WebDavBackupTask, BackupDownloadAction). Each is a block run on
 * the main thread that hands (success, title, message) to the job's result listener
 * (DialogCallbackTask, SwitchCallbackTask). On a download, the title of a success is the path of
 * the saved file (app.backup.DialogAction mode 1 opens it).
 */

/** Nothing to back up. */
class ErrorE1011Action(
    private val context: BasePage,
    private val listener: (Boolean, String?, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(false, context.getDecodedString(R.string.data_manage_page_006), "E-10-11")
    }
}

/** The backup file could not be written. */
class ErrorE1012Action(
    private val context: BasePage,
    private val listener: (Boolean, String?, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(false, context.getDecodedString(R.string.data_export_utils_001), "E-10-12\n" + context.getDecodedString(R.string.webdav_utils_009))
    }
}

/** A failure whose message and detail are already made. */
class ShowFixedMessageAction(
    private val listener: (Boolean, String?, String) -> Unit,
    private val message: String,
    private val detail: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(false, message, detail)
    }
}

/** The backup is stored on the server at path. */
class ShowSuccessMessageAction(
    private val listener: (Boolean, String?, String) -> Unit,
    private val context: BasePage,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(true, context.getDecodedString(R.string.webdav_page_041), path)
    }
}

/** A failed upload: its message and error code. */
typealias ShowMessageAction = ShowFixedMessageAction

/** A failed download: its message and detail. */
typealias ShowMessageWithHolderAction = ShowFixedMessageAction

/** The download is saved in file: its path goes on as the title. */
class ShowFilePathAction(
    private val listener: (Boolean, String?, String) -> Unit,
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(true, file.absolutePath, "")
    }
}

/** The downloaded file could not be saved. */
class ErrorE1018Action(
    private val context: BasePage,
    private val listener: (Boolean, String?, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(false, context.getDecodedString(R.string.data_export_utils_001), "E-10-18\n" + context.getDecodedString(R.string.webdav_utils_009))
    }
}
