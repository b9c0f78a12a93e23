/*
 * Drives a KeyboardView's height from a ValueAnimator: on each frame, kind 0 writes the animated
 * Int into the view's layout params and requests a new layout pass.
 */
package app.keyboard

import android.animation.ValueAnimator
import android.view.View
import com.melleno.account.lib.view.KeyboardView

class KeyboardAnimListener(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val kv = target as KeyboardView
                val lp = kv.layoutParams
                // The animator must produce Int values, for example from ofInt; any other value
                // type fails this cast.
                lp.height = animator.animatedValue as Int
                kv.requestLayout()
            }
            else -> {
                // Any kind other than 0 is only rejected here, on the first animation frame, not
                // when the listener is built.
                throw IllegalStateException()
            }
        }
    }
}
