package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.melleno.account.json.Account
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import text.Segment

/**
 * The index bar's jump: index is the position in IndexBar.titles ("☆", then A to Z, then "#").
 * The list scrolls to the first shown account under that title: "☆" is the favourites, a letter
 * the accounts whose name starts with it (its first segment, so a Chinese name goes by its first
 * letter when the segmenter gives one), "#" every other name.
 */
class IndexBarJump(private val page: HomePage, private val index: Int) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form HomeClickAction builds; the last argument stands for the coroutine's completion. */
    constructor(page: HomePage, index: Int, completion: Continuation<*>?) : this(page, index)

    override suspend fun invoke(p1: CoroutineScope) {
        val titles = page.indexBar.titles
        if (index < 0 || index >= titles.length) return
        val title = titles[index]
        val position = page.accounts.indexOfFirst {
            val account = it as Account
            if (title == '☆') account.favorite else !account.favorite && initialOf(account.name) == title
        }
        if (position >= 0) {
            (page.accountList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    private fun initialOf(name: String): Char {
        val first = Segment.getInstance().segment(name.trim()).firstOrNull()?.trim()
        val c = if (first.isNullOrEmpty()) '#' else first[0].uppercaseChar()
        return if (c in 'A'..'Z') c else '#'
    }
}
