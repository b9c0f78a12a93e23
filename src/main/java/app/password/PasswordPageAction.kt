/*
 * A zero-argument action whose caseIndex picks one of seventeen numbered branches on a dynamic
 * password page, with any other index falling through to a click on the confirm button. Most
 * branches change one field of page.editPassword and then call the matching update method, so the
 * page's summary follows the edit. The other branches open the QR scan or secret edit dialogs,
 * read an OTP URI from the clipboard, or leave the page.
 */
package app.password

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.melleno.account.R
import app.dialog.DialogAnimator
import app.codec.Base64XorCodec
import app.util.ArgChecks
import account.dialog.EditDialog
import account.dialog.IntentHelper
import account.dialog.QrScanDialog
import kotlin.jvm.internal.Lambda
import app.account.action.PageActionLambda
import account.edit.MultiActionFunction

/**
 * The index is fixed at construction, so a given instance runs the same branch every time it is
 * invoked.
 */
class DynamicPasswordAction(val page: DynamicPasswordPage, val caseIndex: Int) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        when (caseIndex) {
            0 -> {
                //选择算法:
                page.editPassword.algorithm = Base64XorCodec.decodeString("")
                // Cases 0 to 2 all set the algorithm and then refresh its summary, so the summary
                // reflects the new value.
                page.updateSecretSummary()
            }

            1 -> {
                page.editPassword.algorithm = Base64XorCodec.decodeString("")
                page.updateSecretSummary()
            }

            2 -> {
                page.editPassword.algorithm = Base64XorCodec.decodeString("")
                page.updateSecretSummary()
            }

            // Cases 3 to 6 map to code lengths 5, 6, 7 and 8, each followed by a refresh of the
            // digits summary.
            3 -> {
                //选择码长度:
                page.editPassword.digits = 5
                page.updateDigitsSummary()
            }

            4 -> {
                //选择码长度:
                page.editPassword.digits = 6
                page.updateDigitsSummary()
            }

            5 -> {
                //选择码长度:
                page.editPassword.digits = 7
                page.updateDigitsSummary()
            }

            6 -> {
                //选择码长度:
                page.editPassword.digits = 8
                page.updateDigitsSummary()
            }

            // Cases 7 and 8 set the period to 30 or 60.
            7 -> {
                page.editPassword.period = 30
                page.updatePeriodSummary()
            }

            8 -> {
                page.editPassword.period = 60
                page.updatePeriodSummary()
            }

            9 -> {
                //扫描二维码:
                DialogAnimator.showDefault(QrScanDialog(page, MultiActionFunction(1, page)))
            }

            10 -> {
                val editDialog = EditDialog(page)
                editDialog.title =
                    page.getDecodedString(R.string.dynamic_password_page_036)
                editDialog.hint =
                    page.getDecodedString(R.string.dynamic_password_page_051)
                // The dialog opens prefilled with the current secret, so the user edits it rather
                // than retyping it.
                editDialog.setContent(page.editPassword.secret)
                editDialog.descClickable = true
                editDialog.dialogStyle = PageActionLambda(4, page)
                DialogAnimator.showDefault(editDialog)
            }

            11 -> {
                //点我解析OTP URI(剪贴板的OTP URI):
                val clipboardManager =
                    page.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboardManager.primaryClip
                // A missing clip, a null first item or null text all become an empty string, which
                // leads to the toast below; only the first clip item is read.
                val otpUri = clipData?.getItemAt(0)?.text?.toString() ?: ""
                if (otpUri.isEmpty()) {
                    ArgChecks.showToast(
                        page,
                        page.getDecodedString(R.string.dynamic_password_page_029)
                    )
                } else {
                    val dynamicPassword = DynamicPasswordPage.parseOtpUri(otpUri)
                    // A null result means the text could not be parsed, so the page is left
                    // unchanged.
                    if (dynamicPassword == null) {
                        ArgChecks.showToast(
                            page,
                            page.getDecodedString(R.string.dynamic_password_page_025)
                        )
                    } else {
                        // Both the raw URI text and the parsed result are passed on.
                        page.applyPasswordEdit(otpUri, dynamicPassword)
                    }
                }
            }

            // Cases 12 and 13 set type 3 or 2 and switch the type mode with true.
            12 -> {
                //编辑类型:
                page.editPassword.type = 3
                page.updateTypeMode(true)
            }

            13 -> {
                //编辑类型:
                page.editPassword.type = 2
                page.updateTypeMode(true)
            }

            14 -> {
                //动态口令如果有修改，询问是否保存:
                if (page.hasChanged()) {
                    page.showUnsavedDialog()
                } else {
                    page.finishPage()
                }
            }

            15 -> {
                val activity = page.hostPage
                val intent = Intent(Intent.ACTION_VIEW)
                IntentHelper.openUri("", intent, activity, intent)
            }

            16 -> {
                page.finishPage()
            }


            else -> {
                // Any index outside 0 to 16 acts as a press of the confirm button.
                page.onClick(page.confirmButton)
            }
        }
    }
}
