/*
 * Imports a decoded data package into storage, either replacing the stored tags and accounts or
 * merging them into what is stored. The task is itself a suspending function of a CoroutineScope,
 * so it can be launched as a block, and invoke passes the constructor's values to execute. Merging
 * keeps the first tag per tagName, folds each imported account into a stored one with the same
 * name, and appends the rest. Both paths save, then run a refresh step on the main thread.
 */
package app.backup

import app.registry.AppComponents
import com.melleno.account.R
import com.melleno.account.json.Account
import com.melleno.account.json.Tag
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

/** Merges (overwrite false) or replaces (true) the stored data with the imported package; launched as a block. */
class AccountMergeTask(private val session: FileReadingFragment, private val overwrite: Boolean) : suspend (CoroutineScope) -> Unit {
  // The form the Java callers use: (page, overwrite, null).
  constructor(session: FileReadingFragment, overwrite: Boolean, completion: Continuation<*>?) : this(session, overwrite)

  /**
   * The scope argument is unused; only the fields set at construction drive the work.
   */
  override suspend fun invoke(scope: CoroutineScope) = execute(session, overwrite)

  suspend fun execute(session: FileReadingFragment, overwrite: Boolean) {
    session.dataPackage?.let {
      AppComponents.instance.apply {
        val accountList = it.accountList
        val tagList = it.tagList

        if (overwrite) {
          mainDispatcher.saveTags(tagList)
          unconfinedDispatcher.saveAccounts(accountList)
          withContext(Dispatchers.Main) { runStep(RefreshContinuation(session, null)) }
        } else {
          val oriTagList = mainDispatcher.tags as List<Tag>
          // distinctBy keeps the first match, so a stored tag wins over an imported tag with the
          // same tagName.
          val newTagList = (oriTagList + tagList).distinctBy { it.tagName }
          mainDispatcher.saveTags(newTagList)
          val oriAccountList = (unconfinedDispatcher.accounts as List<Account>).toMutableList()

          // Accounts with the same name are merged into the existing entry
          accountList.forEach { newAccount ->
            val oriIndex = oriAccountList.indexOfFirst { it.name == newAccount.name }
            if (oriIndex != -1) {
              oriAccountList[oriIndex].apply {
                val newAccountItemList =
                  (oriAccountList[oriIndex].accountItemList + newAccount.accountItemList)
                    .distinctBy { accountItem -> accountItem.itemName + accountItem.itemValue }
                accountItemList.clear()
                accountItemList.addAll(newAccountItemList)

                val newTagList =
                  (oriAccountList[oriIndex].tagList + newAccount.tagList)
                    .distinctBy { tag -> tag.tagName }
                this.tagList.clear()
                this.tagList.addAll(newTagList)

                favorite = favorite || newAccount.favorite

                // Imported password is taken if none is stored, or if it is strictly newer: stored
                // time 100, imported 150 takes it; equal times keep the stored one.
                if (newAccount.dynamicPassword != null) {
                  if (dynamicPassword == null) {
                    dynamicPassword = newAccount.dynamicPassword
                  } else if (newAccount.lastEditTime > lastEditTime) {
                    dynamicPassword = newAccount.dynamicPassword
                  }
                }

                // Done after the password check, which needs the old stored time.
                lastEditTime = max(lastEditTime, newAccount.lastEditTime)

                oriAccountList[oriIndex] = this
              }
            } else {
              oriAccountList.add(newAccount)
            }
          }

          unconfinedDispatcher.saveAccounts(oriAccountList)

          withContext(Dispatchers.Main) {
            runStep(RefreshContinuation(session, null))
          }
        }
      }
    } ?: let {
      val message = session.getDecodedString(R.string.file_reading_page_024)

      session.launch(message, "E-30-14")
    }
  }
}
