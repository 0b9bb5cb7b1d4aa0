/*
 * expand measures the view unconstrained to learn its natural width, then animates its layout
 * width from 0 up to it; collapse animates from the current width down to 0. Both end by putting
 * the width back to WRAP_CONTENT so the view sizes itself again, and collapse also hides it with
 * GONE and then calls onEnd.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Opens a view from no width to its own width and closes it back (the label beside an extendable
 * button). With [instant] the change happens without animation.
 */
object ExpandCollapseAnimator {

    private const val DURATION = 200L

    fun expand(view: View, instant: Boolean) {
        // UNSPECIFIED specs let the view report its full content width whatever its parent allows:
        // a 120 px label animates from 0 to 120.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val target = view.measuredWidth
        view.visibility = View.VISIBLE
        if (instant) {
            // The measured width goes unused here, since WRAP_CONTENT gives the same size through
            // layout.
            setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT)
            return
        }
        // Set to 0 before starting so the first frame does not show the view at full width.
        setWidth(view, 0)
        ValueAnimator.ofInt(0, target).apply {
            duration = DURATION
            addUpdateListener { setWidth(view, it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            })
        }.start()
    }

    fun collapse(view: View, instant: Boolean, onEnd: () -> Unit) {
        // Shared by the instant and animated paths so both end in the same state.
        val done = {
            view.visibility = View.GONE
            setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT)
            onEnd()
        }
        if (instant) {
            done()
            return
        }
        // Starts from the laid-out width; a view not yet laid out has width 0 and animates from 0
        // to 0.
        ValueAnimator.ofInt(view.width, 0).apply {
            duration = DURATION
            addUpdateListener { setWidth(view, it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    done()
                }
            })
        }.start()
    }

    private fun setWidth(view: View, width: Int) {
        // Views without layout params are left as they are; reassigning the params makes the view
        // lay out again.
        view.layoutParams?.let {
            it.width = width
            view.layoutParams = it
        }
    }
}
