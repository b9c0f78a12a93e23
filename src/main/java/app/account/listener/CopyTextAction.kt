/*
 * A zero-argument callback tied to a RandomPasswordDialog: type 0 puts the dialog's password on
 * the clipboard, shows a toast and passes the password to the dialog's presenter, while other
 * types wrap a type-0 instance in hideWithAction.
 */
package app.account.listener

import app.util.ArgChecks
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.melleno.account.R
import kotlin.jvm.internal.Lambda

// Type 0 copies the generated password; any other type hides the dialog and copies afterwards.
class CopyTextAction(val model: RandomPasswordDialog, val type: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // An empty password skips everything, including the presenter call.
                if (model.password.isNotEmpty()) {
                    val password = model.password
                    val page = model.page
                    val clipboardManager =
                        page.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // A plain-text clip with no label.
                    val clipData = ClipData.newPlainText(null, password)
                    // From Android 13 on, the clip is flagged with EXTRA_IS_SENSITIVE so the
                    // system clipboard preview hides its content.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        clipData.description.extras =
                                PersistableBundle().also {
                                    it.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                                }
                    }
                    clipboardManager.setPrimaryClip(clipData)
                    ArgChecks.showToast(
                        page,
                        page.getDecodedString(R.string.home_page_029)
                    )
                    model.presenter.invoke(model.password)
                }
                return
            }
            else -> model.hideWithAction(CopyTextAction(model, 0))
        }
    }
}
