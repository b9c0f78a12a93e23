/*
 * Handles a click on one of the numbered actions of a TagPickerDialog. Ids 0, 1, 2, 5 and 6 close
 * the dialog, with either the default action or an AccountTask carrying a mode number. Ids 3 and 4
 * toggle the favorite flag and leave the dialog open. Id 7 and any other id build text from the
 * host's account, copy it to the clipboard, show a toast and then close.
 */
package app.account.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.codec.Base64XorCodec
import app.common.ClipboardUtils
import app.dialog.DialogAction
import app.util.ArgChecks
import com.melleno.account.R
import com.melleno.account.json.Account
import com.melleno.account.json.DynamicPassword

/**
 * The host supplies the page, the account and the hide and toggle calls that every branch uses,
 * and actionId picks the branch on each click.
 */
class ActionClickListener(
    private val host: TagPickerDialog,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                host.hideWithAction(DialogAction.DEFAULT_ACTION)
            }
            1 -> {
                host.hideWithAction(DialogAction.DEFAULT_ACTION)
            }
            2 -> {
                host.hideWithAction(AccountTask(host, 0))
            }
            3 -> {
                host.toggleFavorite()
            }
            4 -> {
                host.toggleFavorite()
            }
            5 -> {
                host.hideWithAction(AccountTask(host, 2))
            }
            6 -> {
                host.hideWithAction(AccountTask(host, 3))
            }
            7 -> { // Copy Details
                val page = host.page
                // The cast throws ClassCastException if the host's account is not an Account.
                val account = host.account as Account
                val buffer = StringBuilder()
                // The decoded delimiter goes between every label and its value.
                val delimiter = page.getDecodedString(R.string.symbol_001)
                buffer.append(page.getDecodedString(R.string.edit_account_page_000))
                buffer.append(delimiter).append(account.name)
                // For example, an account named Mail with one item user/x yields
                // header+delimiter+Mail, then a newline, then user+delimiter+x.
                for (item in account.accountItemList) {
                    buffer.append('\n').append(item.itemName).append(delimiter).append(item.itemValue)
                }
                val detail = buffer.toString()
                ClipboardUtils.copyText(page, detail)
                ArgChecks.showToast(page, page.getDecodedString(R.string.home_page_029))
                host.hideWithAction(DialogAction.DEFAULT_ACTION)
            }
            else -> { // Copy dynamic password details
                val page = host.page
                val account = host.account as Account
                val passwordObj: DynamicPassword? = account.dynamicPassword
                // Without a dynamic password nothing is copied and no toast shows, but the dialog
                // still closes below.
                if (passwordObj != null) {
                    val emailLabel = page.getDecodedString(R.string.demo_005)
                    // Takes the first item whose name equals the decoded label and whose value is
                    // non-empty.
                    val emailItem = account.accountItemList.firstOrNull { it.itemName == emailLabel && it.itemValue.isNotEmpty() }
                    val otpValue = emailItem?.itemValue ?: Base64XorCodec.decodeString("")
                    val detail = page.getFormattedString(
                        R.string.dynamic_password_page_026, account.name, otpValue, passwordObj.secret, account.name
                    )
                    // Only type 3 appends the algorithm, digits and period.
                    val detailWithParams = if (passwordObj.type == 3) {
                        detail + page.getFormattedString(
                            R.string.dynamic_password_page_027, passwordObj.algorithm, passwordObj.digits, passwordObj.period
                        )
                    } else detail
                    ClipboardUtils.copyText(page, detailWithParams)
                    ArgChecks.showToast(page, page.getDecodedString(R.string.home_page_029))
                }
                host.hideWithAction(DialogAction.DEFAULT_ACTION)
            }
        }
    }
}
