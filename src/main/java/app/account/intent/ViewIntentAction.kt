package app.account.intent

import account.dialog.IntentHelper
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The help page's follow-us button, after its name is copied and a short delay: opens the app to
 * follow us in (a VIEW intent; the address is hidden in the code).
 */
class ViewIntentAction(private val page: SettingPage) : suspend (CoroutineScope) -> Unit {
    // The form the Java caller uses: (page, null), launched after a delay as a block.
    constructor(page: SettingPage, completion: Continuation<*>?) : this(page)

    override suspend fun invoke(scope: CoroutineScope) {
        val host = page.getHostPage()
        val intent = Intent(Intent.ACTION_VIEW)
        IntentHelper.launchIntent("", intent, host, intent)
    }
}
