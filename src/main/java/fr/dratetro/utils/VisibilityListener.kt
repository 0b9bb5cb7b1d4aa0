/*
 * Animator listener that acts only when the animation ends. If show is false, it sets the view to
 * GONE. Otherwise it requests focus and, for an LKEditTextNew, opens its keyboard. Its other
 * callbacks do nothing.
 */
package fr.dratetro.utils

import android.animation.Animator
import android.view.View

class VisibilityListener(
    private val show: Boolean,
    private val view: View?
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            this.view?.visibility = View.GONE
        } else {
            this.view?.requestFocus()
            if (view is LKEditTextNew) {
                view.showKeyboard()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
