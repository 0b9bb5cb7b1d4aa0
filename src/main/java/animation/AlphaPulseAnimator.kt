/*
 * Builds, but does not start, an endless alpha fade between 0.6 and 0.2 that is staggered by
 * position.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

object AlphaPulseAnimator {
    fun createPulseAnimator(view: View, position: Int): Animator {
        val ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, 0.6f, 0.2f)
        ofFloat.repeatMode = ObjectAnimator.REVERSE
        ofFloat.repeatCount = ObjectAnimator.INFINITE
        ofFloat.duration = 300 * 2L
        // Position 0 waits 200 ms and position 2 waits 600 ms; each leg then lasts 600 ms.
        ofFloat.startDelay = position * 200L + 200L
        return ofFloat
    }
}
