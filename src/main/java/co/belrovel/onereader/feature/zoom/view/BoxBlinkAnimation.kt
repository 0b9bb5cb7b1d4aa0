package co.belrovel.onereader.feature.zoom.view

import android.animation.ValueAnimator

/**
 * Makes the boxes of a page blink twice, to show where they are: the opacity goes 0, 1, 0, 1, 0
 * over 1.2 s. A new start cancels the blink under way.
 */
internal class BoxBlinkAnimation {
    private var animator: ValueAnimator? = null

    /** [onProgress] gets the opacity (0..1) on each frame. */
    fun start(onProgress: (Float) -> Unit) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f).apply {
            duration = 1200
            addUpdateListener { onProgress(it.animatedValue as Float) }
            start()
        }
    }
}
