package animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

/**
 * Animators for the loading cards: the staggered alpha pulse of a placeholder and the change of a
 * card's height.
 */
object ViewAnimator {

    /**
     * The placeholder pulse, staggered by the card's index in its row.
     */
    fun animate(view: View, index: Int): Animator =
        AlphaPulseAnimator.createPulseAnimator(view, index)

    /**
     * Takes the view from its current height to [pixelHeight] pixels, through its layout params.
     */
    fun heightAnimator(view: View, pixelHeight: Int): Animator =
        ValueAnimator.ofInt(view.height, pixelHeight).apply {
            addUpdateListener { animator ->
                view.layoutParams = view.layoutParams.apply { height = animator.animatedValue as Int }
            }
        }
}
