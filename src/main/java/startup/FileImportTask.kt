package startup

import android.content.Intent
import app.account.callback.PageNavigator
import app.fileimport.ImportTextFile
import app.fileimport.ImportUriFile
import com.melleno.account.entrance.FileImportActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The import job of FileImportActivity: shared text (EXTRA_TEXT without a stream or data Uri) is
 * written by ImportTextFile, anything else is copied from its Uri by ImportUriFile, on the IO
 * dispatcher. Either one stores the new file's path for HomePage; then the app's start is shown
 * again through PageNavigator.returnToMain.
 */
class FileImportTask(
    private val activity: FileImportActivity
) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the Java caller builds; the last argument stands for the coroutine's completion. */
    constructor(activity: FileImportActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(p1: CoroutineScope) {
        val intent = activity.intent
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        val hasUri = intent.data != null || intent.hasExtra(Intent.EXTRA_STREAM)
        @Suppress("UNCHECKED_CAST")
        val copy = if (!hasUri && !text.isNullOrEmpty()) {
            ImportTextFile(activity, text, null)
        } else {
            ImportUriFile(intent, activity, null)
        } as suspend CoroutineScope.() -> Unit
        withContext(Dispatchers.IO, copy)
        PageNavigator.returnToMain(activity)
    }
}
