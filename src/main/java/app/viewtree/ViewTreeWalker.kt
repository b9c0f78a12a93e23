/*
 * Lazily yields the given view, then only its direct children; grandchildren are never visited.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun ViewTreeWalker(view: View): Sequence<View> {
    return sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.children)
        }
    }
}
