package app.backup2

import app.account.intent.SettingPage
import com.melleno.account.R
import kotlinx.coroutines.delay

class ShowWaitDialogAction(private val host: SettingPage) {
    suspend fun run() {
        host.showSucceedDialog(host.getDecodedString(R.string.more_page_027))
        // The success dialog stays up for one second before SettingsAction takes over.
        delay(1000L)
        val action = SettingsAction(host, 1)
        host.runWithDialog(action)
    }
}
