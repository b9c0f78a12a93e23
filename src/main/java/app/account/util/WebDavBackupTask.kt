/*
 * Backs up the app's data to a WebDAV server and reports the outcome through a listener on the
 * main thread. The exported text is written to a timestamped local file. The code then makes sure
 * the AccountBox/AutoBackup2/<yyyyMM> folders exist, creating any that are missing. It uploads the
 * file to a fixed BackupData.txt path, and after that succeeds it uploads a second copy into the
 * month folder. Each failure step sends one error action to the main dispatcher and returns, so
 * the listener gets a single result per run.
 */
package app.account.util

import account.dialog.DialogHelper
import account.storage.BackupSucceeded
import app.account.callback.BasePage
import app.registry.AppComponents
import app.util.ArgChecks
import com.melleno.account.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

// 自动备份到 WebDAV：导出数据文件，确保目录存在后上传，结果在主线程回调
class WebDavBackupTask(
    private val context: BasePage,
    switchListener: (Boolean, String?, String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    // The form the Java callers use: (page, null, result listener).
    constructor(context: BasePage, completion: Continuation<*>?, listener: (Boolean, String?, String) -> Unit) : this(context, listener)

    /**
     * Every outcome action receives this listener, so exactly one success or error report reaches
     * it per invocation.
     */
    private val sessionHolder = switchListener
    public override suspend operator fun invoke(holder: CoroutineScope) {
        val backupData =
            ArgChecks.backupData()
        // With no data to back up, nothing is exported or uploaded and only the E1011 error action
        // runs.
        if (backupData.isEmpty()) {

            withContext(
                Dispatchers.Main,
                ErrorE1011Action(
                    context,
                    sessionHolder
                )
            )
            return
        }
        val appComponents = AppComponents.instance
        // The local file name comes from the number of accounts returned by loadAccounts.
        val newName = app.util.AppUtils.buildTimestampedName(
            appComponents.unconfinedDispatcher.loadAccounts().size
        )
        // If creating or writing the export file throws, the stack trace is printed and the E1012
        // action ends the run.
        val tempFile = try {
            app.util.AppUtils.exportBackupFile(context, newName).apply {
                writeText(backupData, Charsets.UTF_8)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(
                Dispatchers.Main,
                ErrorE1012Action(
                    context,
                    sessionHolder
                )
            )
            return
        }
        val webdavUrl =
            app.util.AppUtils.savedDavUrl
        val checkTime = System.currentTimeMillis()
        // The month key is a four-digit year followed by a two-digit month, and it names the
        // innermost folder.
        val yearMonthKey =
            DateTime(checkTime).toString("yyyyMM")
        // The folders are visited outer to inner, each appended to currentPath, because MKCOL only
        // creates one level under a parent that already exists.
        val requiredDirs = listOf("AccountBox","AutoBackup2",
            yearMonthKey)

        // 逐层检查目录，从最外层到内层
        var currentPath =
            webdavUrl
        // The block yields (ok, message, detail), and return@run stops the folder walk at the
        // first failing level.
        val checkResult = run {
            for (dir in requiredDirs) {
                currentPath =
                    WebDavUtils.normalizeSlashes("$currentPath/$dir")

                // 检查目录存在性 (PROPFIND)
                val checkResponse =
                    WebDavUtils.sendRequest(
                        method = "PROPFIND",
                        url = currentPath,
                        body = null,
                        headers = mapOf("Depth" to "1")
                    )

                // A 2xx reply moves to the next level and 404 triggers creation. A 401 returns the
                // authentication message with an empty detail, and any other status ends the walk.
                // For example, a 403 gives the detail "E-10-16-403" plus the hint text.
                when (checkResponse.value) {
                    in 200..299 -> continue // 目录存在，继续检查下一级
                    401 -> return@run Triple(
                        false,
                        context.getDecodedString(R.string.webdav_utils_005),
                        ""
                    )

                    404 -> {
                        // 创建目录 (MKCOL)
                        val createResponse =
                            WebDavUtils.sendRequest(
                                method = "MKCOL",
                                url = currentPath,
                                body = null,
                                headers = emptyMap()
                            )

                        // A failed creation reports the folder path and a code such as
                        // "E-10-15-405".
                        if (createResponse.value !in 200..299) {
                            return@run Triple(
                                false,
                                context.getFormattedString(R.string.webdav_utils_006, currentPath),
                                "E-10-15-${createResponse.value}\n" + context.getDecodedString(R.string.webdav_utils_009)
                            )
                        }
                    }

                    else -> return@run Triple(
                        false,
                        context.getFormattedString(R.string.webdav_utils_006, currentPath),
                        "E-10-16-${checkResponse.value}\n" + context.getDecodedString(R.string.webdav_utils_009)
                    )
                }
            }
            // Reached only when all three folders answered 2xx or were created.
            Triple(true, "", "")
        }
        if (!checkResult.first) {

            withContext(
                Dispatchers.Main,
                ShowFixedMessageAction(
                    sessionHolder,
                    checkResult.second,
                    checkResult.third
                )
            )
            return
        }
        // 第一次备份：BackupData.txt
        val fixedPath =
            WebDavUtils.normalizeSlashes("${app.util.AppUtils.savedDavUrl}/AccountBox/AutoBackup2/BackupData.txt")
        // Every run targets the same BackupData.txt path; the month-folder copy keeps the
        // timestamped name.
        val firstUploadCode =
            WebDavUtils.uploadFile(
                path = fixedPath,
                file = tempFile
            )
        // The second upload happens only after a 2xx here, and its status does not change the
        // result.
        if (firstUploadCode in 200..299) {
            // 第二次备份：按年月目录再保存一份
            val webdavUrl2 =
                app.util.AppUtils.savedDavUrl
            val checkTime2 = System.currentTimeMillis()
            val yearMonthKey2 = DateTime(checkTime2).toString("yyyyMM")
            WebDavUtils.uploadFile(
                path = WebDavUtils.normalizeSlashes("$webdavUrl2/AccountBox/AutoBackup2/$yearMonthKey2/${tempFile.name}"),
                file = tempFile
            )
            // Records the value 1 under this saved-string key once the main upload has succeeded.
            app.util.AppUtils.saveString("\u0430\u0456\u0441BksTc0NC", 1L.toString())
            val record = BackupSucceeded()
            val dispatcher =
                appComponents.pageRegistry
            // The pages redraw on it, so it goes out on the main thread.
            withContext(Dispatchers.Main) { dispatcher.post(record, context) }
            // The success message shows the fixed BackupData.txt path.
            withContext(
                Dispatchers.Main,
                ShowSuccessMessageAction(sessionHolder, context, fixedPath)
            )
            return
        }

        val firstErrorMsg = context.getFormattedString(R.string.webdav_utils_006, fixedPath)
        // The upload status is turned into an error code with the E-10-14- prefix.
        val firstErrorCode = DialogHelper.formatErrorCode(firstUploadCode, "E-10-14-")
        withContext(
            Dispatchers.Main,
            ShowMessageAction(
                sessionHolder,
                firstErrorMsg,
                firstErrorCode
            )
        )
        return
    }
}
