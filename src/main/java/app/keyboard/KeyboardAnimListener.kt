package app.keyboard

import android.animation.ValueAnimator
import android.view.View
import com.melleno.account.lib.view.KeyboardView
import app.input.InputHelper
import app.popup.PopupHolder
import app.popupwindow.PopupWindowHolder

class KeyboardAnimListener(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Always builds a kind 1 listener, so each frame invalidates the anchor's parent.
     */
    constructor(popup: PopupHolder, view: View) : this(1, popup)

    /**
     * animatedValue must match kind: an Int height for 0 and a Float alpha for others. Otherwise
     * the cast throws ClassCastException.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val kv = target as KeyboardView
                val lp = kv.layoutParams
                lp.height = animator.animatedValue as Int
                kv.requestLayout()
            }
            1 -> {
                val popup = (target as PopupHolder).popup as PopupWindowHolder
                (popup.anchor.parent as View).invalidate()
            }
            else -> {
                val helper = target as InputHelper
                val alpha = animator.animatedValue as Float
                helper.targetView.alpha = alpha
            }
        }
    }
}
