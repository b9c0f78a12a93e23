/*
 * Routes many one-argument callbacks through one class that picks its branch by an integer case
 * index and casts both the argument and a captured object to the types that branch expects.
 * Branches copy an account as a template, copy or reveal detail items, check a secret, start
 * backup loading, check a session id, reload accounts, feed PIN input, verify an unlock code, add
 * tags, animate a keyboard and release a semaphore. Most branches return Unit; case 3 returns a
 * Boolean and case 10 returns a String. If an index is paired with the wrong capture type, the
 * cast throws ClassCastException.
 */
package app.account.action

import account.dialog.BottomConfirmDialog
import account.dialog.MacSigner
import account.dialog.QrScanTask
import account.storage.TagHolder
import account.storage.StoreMode
import account.storage.TagRemoveAction
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.PersistableBundle
import androidx.lifecycle.lifecycleScope
import app.account.callback.BasePage
import app.account.detail.AccountDetailDialog
import app.account.detail.AccountActionTask
import app.account.intent.SettingPage
import app.account.view.AppActionRunnable
import app.backup.FileReadingFragment
import app.backup.loadBackupData
import app.account.util.Base32Codec
import app.common.ClipboardUtils
import app.account.util.MoshiHolder
import app.dialog.DialogAnimator
import app.keyboard.KeyboardAction
import app.locked.LockedPage
import app.password.DynamicPasswordPage
import purchase.PurchaseDialog
import purchase.PurchaseDialogTask
import app.registry.AppComponents
import app.backup2.SettingsAction
import app.account.StartPage
import app.account.AccountsTask
import app.ui.PinVerifyFragment
import app.util.AppUtils as AppSettings
import app.util.AppUtils
import app.util.ArgChecks
import com.melleno.account.R
import com.melleno.account.json.Account
import com.melleno.account.json.Tag
import com.melleno.account.lib.page.BasicActivity
import com.melleno.account.lib.view.KeyboardView
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * caseIndex picks the branch in invoke and capture is the object that branch acts on. Any index
 * outside 0 to 12 falls to the final branch, which releases a Semaphore.
 */
class PageActionLambda(@JvmField val caseIndex: Int, @JvmField val capture: Any?) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        // Fetched before the switch, even for branches that never use it.
        val accountRepository = AppComponents.instance
        when (caseIndex) {
            0 -> {
                // value is the switch state; when true, the copy also gets a blank name and blank
                // item values.
                val isSwitchChecked = value as Boolean
                val holder = capture as TagPickerDialog
                val baseTempData = holder.account as Account
                // Deep copy of the account through JSON
                val account = try {
                    // If serialization throws, the parse below runs on an empty string; any
                    // exception there yields null, so the dialog takes no action.
                    MoshiHolder.MOSHI.adapter<Account>(Account::class.java, emptySet(), null).toJson(baseTempData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val account1 = try {
                    MoshiHolder.MOSHI.adapter<Account>(Account::class.java, emptySet(), null).fromJson(account)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // All edits below go to the parsed copy, so the account held by the dialog is
                // never changed.
                if (account1 != null) {
                    // The copy is reset so it starts unfavorited, with no dynamic password and an
                    // edit time of zero.
                    account1.favorite = false
                    account1.dynamicPassword = null
                    account1.lastEditTime = 0L
                    if (isSwitchChecked) {
                        account1.name = ""
                        account1.accountItemList.forEach {
                            it.itemValue = ""
                        }
                    }
                    holder.hideWithAction(QrScanTask(holder, 1, account1))
                }
            }
            1 -> {
                // value is the tapped position in page.itemList. An empty item only triggers
                // action task 1 if it is a dynamic password. A hidden password is revealed on the
                // first tap and copied on the next tap. Any other item is copied.
                val index = (value as Number).toInt()
                val page = capture as AccountDetailDialog
                val map = page.itemList
                if (map[index].itemValue.isEmpty()) {
                    // An empty item that is not a dynamic password is ignored.
                    if (map[index].isDynamicPassword) {
                        page.hideWithAction(AccountActionTask(page, 1))
                    }
                } else if (map[index].isPassword && map[index].isHidePassword) {
                    map[index].isHidePassword = false
                    page.mAdapter.notifyItemChanged(index)
                } else {
                    val host = page.page
                    if (map[index].isDynamicPassword) {
                        // Dynamic passwords lose their spaces before copying; for example "123
                        // 456" becomes "123456".
                        ClipboardUtils.copyText(host, map[index].itemValue.replace(" ", ""))
                    } else {
                        val text = map[index].itemValue
                        val sensitive = map[index].isPassword
                        val manager = host.activity.getSystemService("clipboard") as ClipboardManager
                        val data = ClipData.newPlainText(null, text)
                        // Password copies are flagged as sensitive on API 33+
                        if (sensitive && Build.VERSION.SDK_INT >= 33) {
                            val description = data.description
                            val bundle = PersistableBundle()
                            bundle.putBoolean("android.content.extra.IS_SENSITIVE", true)
                            description.setExtras(bundle)
                        }
                        manager.setPrimaryClip(data)
                    }
                    // One toast naming the item covers both copy paths.
                    AppUtils.showToast(host, host.getString(R.string.home_page_011, map[index].itemName))
                }
            }
            2 -> {
                val page = capture as BasicActivity
                // The safe call means nothing happens when the activity has no page.
                page.page?.closePage()
            }
            3 -> {
                val ref = value as WeakReference<*>
                // Works as a match test: true when the weak reference points to the captured page
                // or has already been cleared, so stale entries match too.
                return ref.get() == capture as BasePage || ref.get() == null
            }
            4 -> {
                val inputSecret = value as String
                val page = capture as DynamicPasswordPage
                // For example, " jbsw y3dp" becomes "JBSWY3DP". An empty result skips validation
                // and is stored, which clears the secret.
                val normalizedSecret = inputSecret.uppercase(Locale.ROOT).replace(" ", "")
                if (normalizedSecret.isNotEmpty() && !Base32Codec.isValid(normalizedSecret)) {
                    AppUtils.showToast(page, page.getString(R.string.dynamic_password_page_017))
                } else {
                    val password = page.editPassword
                    password.secret = normalizedSecret
                    page.updateSecretDisplay()
                }
            }
            5 -> {
                val enteredKey = value as String
                val page = capture as FileReadingFragment
                // An empty key only shows a toast. Otherwise the loading dialog is shown first,
                // then the load runs on IO in the activity's lifecycle scope, with false as its
                // third argument.
                if (enteredKey.isEmpty()) {
                    AppUtils.showToast(page, page.getString(R.string.file_reading_page_028))
                } else {
                    BasePage.showLoadingDialog(page)
                    page.activity.lifecycleScope.launch(Dispatchers.IO) {
                        loadBackupData(page, enteredKey, false)
                    }
                }
            }
            6 -> {
                val sessionId = value as String
                val page = capture as SettingPage
                // A matching id opens a destructive confirm dialog that cannot be cancelled, with
                // SettingsAction 0 as its action. A mismatch shows a toast and opens LockedPage
                // only if the lockout check reports true.
                if (sessionId == AppSettings.getSavedSessionId()) {
                    val confirmDialog = BottomConfirmDialog(page)
                    confirmDialog.title = page.getString(R.string.more_page_024)
                    confirmDialog.description = page.getString(R.string.more_page_025)
                    confirmDialog.sureText = page.getString(R.string.more_page_026)
                    confirmDialog.defaultAction = SettingsAction(page, 0)
                    confirmDialog.destructive = true
                    confirmDialog.cancelable = false
                    DialogAnimator.showDefault(confirmDialog)
                } else {
                    AppUtils.showToast(page, page.getString(R.string.change_password_page_004))
                    if (ArgChecks.isLockedOut()) {
                        val lockedPage = LockedPage()
                        BasePage.startPage(page, lockedPage)
                    }
                }
            }
            7 -> {
                val currentPage = capture as StartPage
                val repo = accountRepository.unconfinedDispatcher
                val onLoaded = AccountsTask(currentPage, 4)
                // A new scope on the Default dispatcher, not tied to the page's lifecycle. The
                // reload gets AccountsTask(currentPage, 4) as its callback.
                CoroutineScope(Dispatchers.Default).launch {
                    repo.reload(onLoaded)
                }
            }
            8 -> {
                val input = value as String
                (capture as PinVerifyFragment).appendInput(input)
            }
            9 -> {
                val code = value as String
                val page = capture as PurchaseDialog
                val host = page.page
                // An empty code only shows a toast. Otherwise the code is checked in two attempts,
                // each treating any exception from decoding or verify as failure and a normal
                // return as success.
                if (code.isEmpty()) {
                    AppUtils.showToast(host, host.getString(R.string.purchases_dialog_016))
                } else {
                    // A code bound to the id with the "TOP" suffix also sets the extra flag
                    val installationId = AppSettings.getOrCreateDeviceId() + "TOP"
                    // First attempt: verify against the device id with the suffix. If it succeeds,
                    // three flags are saved and task 0 runs.
                    try {
                        val codeBytes = Base32Codec.decode(code)
                        val secretBytes = Base32Codec.decode("UNLOCK_KEY_PLACEHOLDER")
                        val verifier = MacSigner(secretBytes)
                        verifier.verify(codeBytes, installationId.toByteArray())
                    } catch (e: Exception) {
                        // Second attempt: verify against the plain device id. It runs only after
                        // the first attempt threw.
                        val plainId = AppSettings.getOrCreateDeviceId()
                        try {
                            val codeBytes = Base32Codec.decode(code)
                            val secretBytes = Base32Codec.decode("UNLOCK_KEY_PLACEHOLDER")
                            val verifier = MacSigner(secretBytes)
                            verifier.verify(codeBytes, plainId.toByteArray())
                        } catch (e1: Exception) {
                            page.hideWithAction(PurchaseDialogTask(page, 2))
                            // Both attempts failed, so task 2 runs and the method returns early,
                            // skipping the flag writes below.
                            return Unit
                        }
                        // The plain-id path saves two flags, not the third one, and ends with task
                        // 1.
                        AppSettings.saveString("\u0430\u0456\u0441BksTc0ZB", "")
                        AppSettings.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE")
                        val tagUpdate = TagRemoveAction()
                        // Posted for the host page in both success paths before the dialog hides.
                        accountRepository.pageRegistry.post(tagUpdate, host)
                        page.hideWithAction(PurchaseDialogTask(page, 1))
                        return Unit
                    }
                    AppSettings.saveString("\u0430\u0456\u0441BksTc0ZB", "")
                    AppSettings.saveString("\u0430\u0456\u0441BksTc0ZA", "TRUE")
                    AppSettings.saveString("\u0430\u0456\u0441BksTc0BL", "TRUE")
                    val tagUpdate = TagRemoveAction()
                    accountRepository.pageRegistry.post(tagUpdate, host)
                    page.hideWithAction(PurchaseDialogTask(page, 0))
                }
            }
            10 -> {
                // Renders one element of a collection. It compares by identity, so a collection
                // that contains itself prints "(this Collection)" instead of recursing.
                return if (value === capture as AbstractCollection<*>) "(this Collection)" else value.toString()
            }
            11 -> {
                val enteredTagName = value as String
                val page = capture as TagPickerDialog
                // An empty name is ignored without a toast. A name exactly equal to an existing
                // tag name (case-sensitive) shows a toast and adds nothing.
                if (enteredTagName.isNotEmpty()) {
                    val tagList = page.tagList
                    val tag = tagList.filter { it.tagName == enteredTagName }
                    val host = page.page
                    if (tag.isEmpty()) {
                        val newTag = Tag(enteredTagName)
                        val repo = accountRepository.mainDispatcher
                        // The new tag is added to the repository's full tag list and saved before
                        // the picker changes, so the stored list and the dialog's tagList both
                        // gain it.
                        val newListTags = repo.getAllTags()
                        newListTags.add(newTag)
                        repo.saveList(newListTags, StoreMode.TAGS)
                        // Marked checked after the save call, then posted so registered pages
                        // receive the checked tag.
                        newTag.isPickerChecked = true
                        accountRepository.pageRegistry.post(TagHolder(newTag), host)
                        tagList.add(newTag)
                        val tagView = page.addTagView(newTag, true)
                        // The runnable is posted to the container, so it runs after the new view
                        // has been added.
                        page.tagContainer.post(AppActionRunnable(page, 1, tagView))
                    } else {
                        AppUtils.showToast(host, host.getString(R.string.tag_manage_page_003, enteredTagName))
                    }
                }
            }
            12 -> {
                val height = (value as Number).toInt()
                val keyboardView = capture as KeyboardView
                // Set before the animation starts, and KeyboardAction(keyboardView, 1) is passed
                // along with the target height.
                keyboardView.isAnimating = true
                keyboardView.animateToHeight(height, KeyboardAction(keyboardView, 1))
            }
            else -> {
                (capture as Semaphore).release()
            }
        }
        // Shared result for every branch that does not return earlier.
        return Unit
    }
}

/** page.getString(id[, args]) as these cases write it: the page's decoded (and formatted) string. */
private fun BasePage.getString(resId: Int, vararg args: Any?): String = getFormattedString(resId, *args)
