/*
 * Runs a countdown for a page ad. start() plays an integer animation from 0 to 100 over
 * durationSeconds and forwards each frame's value, with the duration, to the listener, then
 * reports the end. cancel() stops whatever the latest start() began.
 */
package app.zalrefen

import android.animation.Animator
import android.animation.ValueAnimator
import java.util.concurrent.TimeUnit

class AdProgressAnimator(private val durationSeconds: Int, val progressListener: AdProgressListener) {
    private var animator: Animator? = null

    interface AdProgressListener {
        fun onProgress(progress: Int, durationSeconds: Int)
        fun onAdFinished()
    }

    private fun dispatchProgress(valueAnimator: ValueAnimator) {
        val percN = valueAnimator.animatedValue as Int
        progressListener.onProgress(percN, durationSeconds)
    }

    fun cancel() = animator?.cancel()

    fun start() {
        // Keyframes 0 through 100 make each animated value a whole percentage of the ad time
        // played.
        val anim = ValueAnimator.ofInt(*(0..100).toList().toIntArray())
        anim.duration = TimeUnit.SECONDS.toMillis(durationSeconds.toLong())
        anim.addUpdateListener { dispatchProgress(it) }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android also calls onAnimationEnd after onAnimationCancel, so onAdFinished reaches
            // the listener when cancel() stops the animation too.
            override fun onAnimationEnd(animation: Animator) {
                progressListener.onAdFinished()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        anim.start()
        // Stored only after start, so a cancel() before any start() does nothing.
        animator = anim
    }
}
