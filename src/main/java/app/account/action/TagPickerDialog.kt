/*
 * Builds one of two dialogs over a BasePage, chosen by the constructor: an account menu or a tag
 * picker. prepareViews finds views in the layout that getLayoutId picked and wires their click
 * handlers. In the picker it also loads all tags, marks those whose names match the given checked
 * list, inflates one ColorTextView per tag into a FrameLayout and posts a DispatchTask. layoutTags
 * positions those children by margins once they have widths, and toggleFavorite saves a favorite
 * flip for the menu's account. The same fields are reassigned per type, so each cast depends on
 * type and on prepareViews having run.
 */
package app.account.action

import account.dialog.EmptyClickListener
import account.dialog.IntentHelper
import account.edit.PageUpdateFunction
import account.storage.CancelAction
import account.storage.StoreMode
import app.account.callback.BasePage
import app.account.util.AccountListComparator
import app.camera.DispatchTask
import app.dialog.DialogAnimator
import app.registry.AppComponents
import app.tag.TagClickListener
import app.tag.TagFilter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.melleno.account.R
import com.melleno.account.json.Account
import com.melleno.account.json.Tag
import com.melleno.account.lib.color_view.ColorTextView
import com.melleno.account.lib.view.BigButton

// Type 0 is the account menu, type 1 the tag picker; the untyped fields hold different objects per type.
class TagPickerDialog : DialogAnimator {
    /**
     * Fixed by the constructor: 0 from the Account constructor, 1 from the tag-list one;
     * prepareViews and getLayoutId branch on it.
     */
    val type: Int
    /**
     * Menu: the edit icon. Picker: the add-new-tag view.
     */
    lateinit var editIcon: View
    /**
     * Menu: the favorite-off icon. Picker: the empty-state view that layoutTags shows when tagList
     * is empty.
     */
    lateinit var favoriteOffIcon: View
    /**
     * Menu: the favorite-on icon, shown only while the account is a favorite. Picker: the
     * FrameLayout holding the tag views, read back through tagContainer.
     */
    lateinit var favoriteOnIcon: View
    /**
     * Menu: the delete icon. Picker: the BigButton.
     */
    lateinit var deleteIcon: View
    /**
     * Menu: the Account. Picker: replaced in prepareViews by the TagClickListener that every tag
     * view gets, so addTagView must not run before that assignment.
     */
    lateinit var account: Any
    /**
     * Picker: the List<Tag> passed in. Menu: replaced by the template ColorTextView.
     */
    lateinit var checkedTags: Any
    /**
     * For type 1 the ArrayList<Tag> of loaded tags (type 0 leaves it unset).
     */
    lateinit var tagList: ArrayList<Tag>
    /**
     * Picker: the PageUpdateFunction. Menu: replaced by the copy-text ColorTextView.
     */
    lateinit var listener: Any
    /**
     * Picker: a LayoutInflater from the page's activity, used by addTagView. Menu: the TOTP
     * ColorTextView.
     */
    lateinit var layoutInflater: Any

    constructor(page: BasePage, account: Account) : super(page, 0) {
        this.account = account
        type = 0
    }

    constructor(
        page: BasePage,
        checkedTagList: List<Tag>,
        listener: PageUpdateFunction
    ) : super(
        page,
        0
    ) {
        this.checkedTags = checkedTagList
        this.listener = listener
        // Starts empty; prepareViews fills it.
        this.tagList = ArrayList<Tag>()
        type = 1
    }

    /**
     * Inflates one tag item without attaching it. Only when the item is a ColorTextView does it
     * set the text, add the view to tagContainer, set the click listener and apply colors;
     * otherwise the view is returned but never added. With isNeedAnimation the view starts fully
     * transparent, and the caller is left to fade it in.
     */
    fun addTagView(tag: Tag, isNeedAnimation: Boolean): View {
        val view = (layoutInflater as LayoutInflater).inflate(
            R.layout.tag_picker_dialog_item,
            tagContainer, false
        )
        if (isNeedAnimation) {
            view.alpha = 0f
        }
        if (view is ColorTextView) {
            view.setText(tag.tagName)
            tagContainer.addView(view)
            view.setOnClickListener(account as TagClickListener)
            applyTagColors(view, tag)
        }
        return view
    }

    override fun prepareViews() {
        when (type) {
            0 -> {
                editIcon = IntentHelper.findView(dialog, R.id.mIvEdit)
                favoriteOffIcon = IntentHelper.findView(
                    dialog,
                    R.id.mIvFavoriteOff
                )
                favoriteOnIcon = IntentHelper.findView(
                    dialog,
                    R.id.mIvFavoriteOn
                )
                deleteIcon = IntentHelper.findView(dialog, R.id.mIvDelete)
                // These three text views go into fields that hold picker data for type 1, so the
                // casts below rely on type being 0.
                checkedTags = IntentHelper.findView(dialog, R.id.mTvTemplate) as ColorTextView
                listener = IntentHelper.findView(dialog, R.id.mTvCopyText) as ColorTextView
                layoutInflater = IntentHelper.findView(dialog, R.id.mTvTOTP) as ColorTextView
                val cancelView = IntentHelper.findView(dialog, R.id.mTvCancel) as ColorTextView
                // ActionClickListener codes: 0 background, 1 cancel, 2 edit, 3 favorite off, 4
                // favorite on, 5 delete, 6 template, 7 copy text, 8 TOTP.
                dialogBackgroundView.setOnClickListener(ActionClickListener(this, 0))
                // Gives the body its own do-nothing click handler, separate from the background's
                // code 0.
                dialogBodyView.setOnClickListener(EmptyClickListener())
                cancelView.setOnClickListener(ActionClickListener(this, 1))
                editIcon.setOnClickListener(ActionClickListener(this, 2))
                favoriteOffIcon.setOnClickListener(ActionClickListener(this, 3))
                favoriteOnIcon.setOnClickListener(ActionClickListener(this, 4))
                deleteIcon.setOnClickListener(ActionClickListener(this, 5))
                (checkedTags as ColorTextView).setOnClickListener(ActionClickListener(this, 6))
                (listener as ColorTextView).setOnClickListener(ActionClickListener(this, 7))
                (layoutInflater as ColorTextView).setOnClickListener(ActionClickListener(this, 8))
                val account = this.account as Account
                // Only the on icon is toggled here; the off icon keeps whatever visibility the
                // layout gives it.
                favoriteOnIcon.visibility = if (account.favorite) View.VISIBLE else View.GONE
                val totpView = layoutInflater as ColorTextView
                val dynamicPassword = account.dynamicPassword
                // The TOTP item is shown only when the account has a dynamic password with a
                // non-empty secret. A null dynamicPassword, a null secret or an empty secret all
                // hide it.
                var hasData = false
                if (dynamicPassword != null) {
                    val secret = dynamicPassword.secret
                    if (secret != null && secret.isNotEmpty()) {
                        hasData = true
                    }
                }
                totpView.visibility = if (hasData) View.VISIBLE else View.GONE
            }
            else -> {
                editIcon = IntentHelper.findView(dialog, R.id.mTvAddNewTag)
                // Must be set before addTagView runs, since tagContainer casts this field.
                favoriteOnIcon = IntentHelper.findView(dialog, R.id.mLayoutTagContainer) as FrameLayout
                favoriteOffIcon = IntentHelper.findView(dialog, R.id.mIvEmpty)
                deleteIcon = IntentHelper.findView(dialog, R.id.mBigButton) as BigButton
                layoutInflater = LayoutInflater.from(page.activity)
                // TagClickListener codes: 0 background, 1 add new tag, 2 each tag view (stored in
                // account below).
                dialogBackgroundView.setOnClickListener(TagClickListener(this, 0))
                dialogBodyView.setOnClickListener(EmptyClickListener())
                editIcon.setOnClickListener(TagClickListener(this, 1))
                (deleteIcon as BigButton).setClickAction(TagFilter(this, 1))
                // Set before the addTagView loop, because addTagView casts account to
                // TagClickListener.
                account = TagClickListener(this, 2)
                val tags = tagList as ArrayList<Tag>
                tags.addAll(AppComponents.instance.mainDispatcher.loadTags() as ArrayList<Tag>)
                // A loaded tag is marked checked when any passed tag has the same tagName.
                // Matching is by name, not identity, so every loaded tag that shares a checked
                // name is marked.
                tags.forEach { tag ->
                    tag.isPickerChecked = (checkedTags as List<Tag>).any { checkedTag -> tag.tagName == checkedTag.tagName }
                }
                // Added without animation so the tags are visible straight away.
                tags.forEach { addTagView(it, false) }
                // The views just added still report zero width here. Posting puts the DispatchTask
                // on the UI queue, so it runs after this method returns.
                tagContainer.post(DispatchTask(4, this))
            }
        }
    }

    /** The name AccountTask uses for the page. */
    @JvmField
    val hostPage: BasePage = page

    /**
     * The picker's tag FrameLayout, stored in favoriteOnIcon; it is only valid for type 1 after
     * prepareViews.
     */
    val tagContainer: FrameLayout
        get() = favoriteOnIcon as FrameLayout

    /**
     * Flips the flag on this dialog's Account and then loads the stored account list. It sorts
     * that list with AccountListComparator mode 0, saves it with StoreMode.UPDATE and dispatches a
     * CancelAction through pageRegistry. The favorite-on icon is updated last to match the new
     * flag.
     */
    fun toggleFavorite() {
        val account = this.account as Account
        account.favorite = !account.favorite
        AppComponents.instance.let {
            val accountStore = it.unconfinedDispatcher
            val loadAccounts = accountStore.loadAccounts() as MutableList<Account>
            loadAccounts.sortWith(AccountListComparator(0))
            accountStore.saveAccounts(loadAccounts, StoreMode.UPDATE)
            it.pageRegistry.dispatch(CancelAction(), null)
        }
        favoriteOnIcon.visibility = if (account.favorite) View.VISIBLE else View.GONE
    }

    /**
     * Checked tags get the translucent theme background and theme text; unchecked ones get the
     * white_for_view background and text_3. The background is recolored only when it is a
     * GradientDrawable, while the text color is always set.
     */
    fun applyTagColors(colorTextView: ColorTextView, tag: Tag) {
        if (tag.isPickerChecked) {
            val backgroundDrawable = colorTextView.background as? GradientDrawable
            backgroundDrawable?.setColor(
                colorTextView.context.getColor(R.color.theme_alpha_20)
            )
            colorTextView.setTextColor(page.getColorValue(R.color.theme))
            return
        }
        val backgroundDrawable2 = colorTextView.background as? GradientDrawable
        backgroundDrawable2?.setColor(
            colorTextView.context.getColor(R.color.white_for_view)
        )
        colorTextView.setTextColor(page.getColorValue(R.color.text_3))
    }

    // Wraps the tag views into rows and spreads each row across the container width.
    fun layoutTags() {
        // Tag positions come from top and left margins inside the FrameLayout, so rows and gaps
        // are computed by hand from measured widths.
        val verticalSpacing = tagContainer.context.resources.getDimension(R.dimen.padding_16).toInt()
        val minHorizontalSpacing =
            tagContainer.context.resources.getDimension(R.dimen.padding_10).toInt()
        val rows = ArrayList<ArrayList<View>>()
        // Usable width. For example, width 1000 with padding 20 on each side gives 960.
        val maxWidth = tagContainer.width - tagContainer.paddingStart - tagContainer.paddingEnd
        var currentRowWidth = 0
        rows.add(ArrayList())
        for (i in 0 until tagContainer.childCount) {
            val childView = tagContainer.getChildAt(i)
            // A new row starts when the next child plus the minimum gap would reach maxWidth. With
            // a gap of 30 and three 300-wide tags the sums are 330, then 660, then 990 >= 960, so
            // the third tag starts row two. A first child wider than maxWidth leaves an empty
            // first row, which the loop below skips.
            if (currentRowWidth + childView.width + minHorizontalSpacing >= maxWidth) {
                rows.add(ArrayList())
                currentRowWidth = 0
            }
            rows.last().add(childView)
            currentRowWidth += childView.width + minHorizontalSpacing
        }
        var currentTop = 0
        var rowHorizontalSpacing = 0
        rows.forEach { row ->
            if (row.isNotEmpty()) {
                // A multi-tag row is spread to fill maxWidth: row one above gets (960 - 600) / 1 =
                // 360. A single-tag row gets 0 and stays left-aligned.
                val horizontalSpacing = if (row.size == 1) {
                    0
                } else {
                    val totalWidth = row.sumOf { it.width }
                    (maxWidth - totalWidth) / (row.size - 1)
                }
                // Gaps over four times the minimum are not stretched. The first such row, or one
                // after a row with a 0 gap, uses twice the minimum (360 > 120 gives 60). Later
                // rows keep the previous gap when it is positive and smaller, and otherwise take
                // their own. Gaps at or under the limit are used as computed.
                if (horizontalSpacing > minHorizontalSpacing * 4) {
                    if (rowHorizontalSpacing == 0) {
                        rowHorizontalSpacing = minHorizontalSpacing * 2
                    } else if (rowHorizontalSpacing in 1 until horizontalSpacing) {
                        // do nothing
                    } else {
                        rowHorizontalSpacing = horizontalSpacing
                    }
                } else {
                    rowHorizontalSpacing = horizontalSpacing
                }
                var currentLeft = 0
                row.forEach {
                    val layoutParams = it.layoutParams as FrameLayout.LayoutParams
                    layoutParams.topMargin = currentTop
                    layoutParams.leftMargin = currentLeft
                    it.layoutParams = layoutParams
                    currentLeft += it.width + rowHorizontalSpacing
                }
                // The row's height is taken from its first view.
                currentTop += row.first().height + verticalSpacing
            }
        }
        // Shows the empty-state view when no tags were loaded.
        favoriteOffIcon.visibility = if ((tagList as ArrayList<*>).isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Picks the layout resource by type, matching the branches in prepareViews.
     */
    override fun getLayoutId(): Int {
        return when (type) {
            0 -> R.layout.account_menu_dialog
            else -> R.layout.tag_picker_dialog
        }
    }
}
