package app.backup2

import app.account.intent.SettingPage
import com.melleno.account.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ShowWaitDialogAction(private val host: SettingPage) : suspend (CoroutineScope) -> Unit {
    // The form SettingsAction uses: (page, null), launched (after a delay) as a block.
    constructor(host: SettingPage, completion: Continuation<*>?) : this(host)

    override suspend fun invoke(scope: CoroutineScope) {
        host.showSucceedDialog(host.getDecodedString(R.string.more_page_027))
        // The success dialog stays up for one second before SettingsAction takes over.
        delay(1000L)
        val action = SettingsAction(host, 1)
        host.runWithDialog(action)
    }
}
