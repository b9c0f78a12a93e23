/*
 * One click listener shared by a TagPickerDialog, with its action picked by kind: 0 closes the
 * dialog with the default action, 1 opens a text-edit dialog over the same page, and any other
 * kind toggles the checked state of the clicked tag chip.
 */
package app.tag

import android.view.View
import app.account.action.PageActionLambda
import app.account.action.TagPickerDialog
import account.dialog.EditDialog
import app.dialog.DialogAnimator
import app.dialog.DialogAction
import com.melleno.account.R
import com.melleno.account.json.Tag
import com.melleno.account.lib.color_view.ColorTextView

class TagClickListener(
    private val owner: TagPickerDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.hideWithAction(DialogAction.DEFAULT_ACTION)
            1 -> {
                val dialog = owner
                val page = dialog.page
                val editDialog = EditDialog(page).apply {
                    title = page.getDecodedString(R.string.tag_manage_page_002)
                    descClickable = true
                    sureLabel = page.getDecodedString(R.string.edit_account_page_005)
                    maxLength = 50
                    dialogStyle = PageActionLambda(11, owner)
                }
                DialogAnimator.showDefault(editDialog)
            }
            else -> {
                val dialog = owner
                // The chip's position in tagContainer is also its index in tagList, so the two
                // must stay in the same order; a view outside the container gives -1 and is
                // ignored.
                val index = dialog.tagContainer.indexOfChild(v)
                if (index >= 0) {
                    dialog.tagList[index].isPickerChecked = !dialog.tagList[index].isPickerChecked
                    // Recolors the chip right after the flag flips, so its look matches its new
                    // checked state.
                    dialog.applyTagColors(dialog.tagContainer.getChildAt(index) as ColorTextView, dialog.tagList[index])
                }
            }
        }
    }
}
