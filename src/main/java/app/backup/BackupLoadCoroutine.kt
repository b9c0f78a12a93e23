package app.backup

import com.squareup.moshi.internal.Util
import com.melleno.account.R
import com.melleno.account.json.DataPackage
import app.account.util.AppUtils
import app.account.util.MoshiHolder
import app.util.ArgChecks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Decrypts the backup's data with the key sha256Hex(secret) + md5Hex(secret), then reads it as a
 * [DataPackage].
 *
 * When nothing decrypts: with [reload] true it goes on on the main thread (the password prompt),
 * otherwise it shows the error.
 * A package that cannot be read shows the error; one that can goes on to the merge menu.
 */
internal suspend fun loadBackupData(vm: FileReadingFragment, secret: String, reload: Boolean) {
    val json = vm.backupData?.data ?: ""
    val key = AppUtils.sha256Hex(secret) + AppUtils.md5Hex(secret)
    val plaintext = AppUtils.decrypt(json, key)

    if (plaintext.isEmpty()) {
        if (reload) {
            withContext(Dispatchers.Main) {
                runStep(ExportContinuation(vm, null))
            }
        } else {
            val err = vm.getDecodedString(R.string.file_reading_page_030)
            vm.launch(err, showConfirm = ArgChecks.shouldConfirm())
        }
        return
    }

    vm.dataPackage = try {
        MoshiHolder.MOSHI.adapter<DataPackage>(
            DataPackage::class.java, Util.NO_ANNOTATIONS, null
        ).fromJson(plaintext)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    if (vm.dataPackage == null) {
        val err = vm.getDecodedString(R.string.file_reading_page_024)
        vm.launch(err, "")
    } else {
        backupShowMergeMenu(vm)
    }
}

/** loadBackupData as the block the Java callers launch: (page, password, reload, null). */
class BackupLoadCoroutine(
    private val vm: FileReadingFragment,
    private val secret: String,
    private val reload: Boolean
) : suspend (CoroutineScope) -> Unit {
    constructor(vm: FileReadingFragment, secret: String, reload: Boolean, completion: Continuation<*>?) : this(vm, secret, reload)

    override suspend fun invoke(scope: CoroutineScope) = loadBackupData(vm, secret, reload)
}
