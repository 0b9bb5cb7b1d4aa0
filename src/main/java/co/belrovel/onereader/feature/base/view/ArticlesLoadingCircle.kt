/*
 * Draws a timed circle animation onto a canvas the caller supplies: a filled circle grows out from
 * a point, a white arc sweeps once around it, then both fade while the circle keeps growing or, in
 * reverse mode, shrinks away. startAnimationWithCallbacks or startReverseAnimation set the running
 * and shrinking flags and start a two-second ValueAnimator whose update listener runs the caller's
 * callback on each frame. startAt then fixes the phase timestamps and the centre. Because startAt
 * reads shrinking, it has to be called after one of those start methods for the shorter reverse
 * timeline to apply. draw works out each frame from the wall clock alone and clears running once
 * the fade ends, which makes the animator cancel itself on its next update.
 */
package co.belrovel.onereader.feature.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import kotlin.math.roundToInt

class ArticlesLoadingCircle {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()
    private val dirtyBounds = Rect()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Scales dp values to pixels: size is an 80 dp radius and the paint width is 8 dp, so at
     * density 2 the radius is 160 px.
     */
    private val density = Resources.getSystem().displayMetrics.density
    private val size by lazy { (80 * density).roundToInt() }
    private var centerX = 0f
    private var centerY = 0f

    private var running = false
    /**
     * Phase timestamps in epoch milliseconds, set by startAt: the circle grows from startTime to
     * shrinkStartTime, the arc sweeps until fadeStartTime, and the fade lasts until endTime.
     */
    private var startTime: Long = 0
    private var fadeStartTime: Long = 0
    private var shrinkStartTime: Long = 0
    private var endTime: Long = 0

    private var shrinking = false

    private var animator: ValueAnimator? = null
    private var endCallback: Runnable? = null
    private var finishCallback: Runnable? = null

    init {
        val paintWidth = (8 * density).roundToInt()

        fillPaint.let {
            it.isDither = true
            it.style = Paint.Style.FILL
            it.color = 0xFF646363.toInt()
            it.alpha = 130
            it.strokeWidth = paintWidth.toFloat()
        }

        strokePaint.let {
            it.isDither = true
            it.style = Paint.Style.STROKE
            it.strokeCap = Paint.Cap.BUTT
            it.strokeJoin = Paint.Join.BEVEL
            it.color = 0xFFFFFFFF.toInt()
            it.strokeWidth = paintWidth.toFloat()
        }
    }

    /**
     * Cancels the current animation and, if [endCallback] is given, starts a new one that runs it on every frame.
     */
    @SuppressLint("Recycle")
    private fun startMyInvalidateAnimation(
        isRunning: Boolean,
        isShrinking: Boolean,
        endCallback: Runnable?,
        finishCallback: Runnable?,
    ) {
        running = isRunning
        shrinking = isShrinking

        // Runs the previous endCallback one last time and drops the old animator before the new
        // callbacks are stored; swapping these steps would make cancelAnimation run the new
        // callback instead of the old one.
        cancelAnimation()

        this.endCallback = endCallback
        this.finishCallback = finishCallback

        val animator =
            if (endCallback != null) {
                (ValueAnimator.ofFloat(0f, 1f).clone() as ValueAnimator).apply {
                    duration = 2000
                    addUpdateListener {
                        // Runs the caller's callback on each frame; once draw has cleared running
                        // at the end of the fade, the animator is cancelled early instead of
                        // running out the full 2000 ms.
                        endCallback.run()
                        if (running.not()) {
                            cancelAnimation()
                        }
                    }

                    addListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // Tears down only if this is still the current animator;
                                // cancelAnimation nulls the field first, so an animator that was
                                // already replaced or cancelled does nothing here.
                                if (animation === this@ArticlesLoadingCircle.animator) {
                                    cancelAnimation()
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                // cancelAnimation removes all listeners before it calls cancel, so
                                // its own cancel does not reach this method; it runs endCallback
                                // itself instead.
                                endCallback.run()
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                                // Ignored
                            }
                        },
                    )
                }
            } else {
                null
            }

        // Restores full opacity because a previous run's fade may have left both paints at or near
        // zero alpha.
        if (running) {
            fillPaint.alpha = 130
            strokePaint.alpha = 255
        }

        this.animator = animator
        animator?.start()
    }

    private fun cancelAnimation() {
        animator?.let {
            // Runs the pending callback once more and clears the fields before cancel; listeners
            // are removed first so that the cancel does not call back into this class.
            endCallback?.run()
            endCallback = null
            animator = null
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
    }

    private fun updateBounds(size: Int) {
        // The arc ring sits at 82% of the circle radius; a 160 px circle gives an arc radius of
        // 131 px and bounds 262 px square around the centre.
        val scaledSize = (0.82f * size).roundToInt()
        val top = centerY - scaledSize
        val left = centerX - scaledSize
        arcBounds.set(left, top, left + scaledSize * 2, top + scaledSize * 2)
        // dirtyBounds holds the smallest integer rectangle that fully covers the arc bounds.
        arcBounds.roundOut(dirtyBounds)
    }

    fun reset() {
        // Stops drawing and cancels any animator, running its last callback; no new animator is
        // made because the callback is null.
        startMyInvalidateAnimation(false, false, null, null)
    }

    fun draw(canvas: Canvas) {
        if (running) {
            // Progress comes from the wall clock and not from the animator's fraction, so each
            // phase is clamped to 0..1 against the timestamps set in startAt.
            val elapsedTime = System.currentTimeMillis().toDouble()
            // Eased grow phase over the first 200 ms; 50 ms in gives t = 0.25, which eases to
            // 0.4375 of full size.
            val circleProgress =
                easeOut(
                    ((elapsedTime - startTime) / (shrinkStartTime - startTime))
                        .coerceAtLeast(0.0)
                        .coerceAtMost(1.0)
                        .toFloat(),
                )

            // In reverse mode fadeStartTime equals shrinkStartTime, so this phase has zero length;
            // arcProgress is then read only together with !shrinking.
            val arcProgress =
                ((elapsedTime - shrinkStartTime) / (fadeStartTime - shrinkStartTime))
                    .coerceAtLeast(0.0)
                    .coerceAtMost(1.0)
                    .toFloat()

            val fadeProgress =
                ((elapsedTime - fadeStartTime) / (endTime - fadeStartTime))
                    .coerceAtLeast(0.0)
                    .coerceAtMost(1.0)
                    .toFloat()

            // During the fade, the fade fraction is added to the grown size or taken away from it:
            // at half fade a normal run is at 1.5 times size and a reverse run at 0.5 times.
            val sizeFactor = 1.0f * fadeProgress
            val sizeMultiplier =
                circleProgress + sizeFactor.let {
                    if (shrinking) {
                        -it
                    } else {
                        it
                    }
                }

            val circleSize = Math.round(size * sizeMultiplier)
            updateBounds(circleSize)

            // The first matching phase wins: full opacity while growing and, in a normal run,
            // while the arc sweeps; after that comes the fade; after endTime running is cleared,
            // so nothing is drawn from the next frame on.
            when {
                circleProgress < 1f -> {
                    strokePaint.alpha = 255
                    fillPaint.alpha = 130
                }
                arcProgress < 1f && !shrinking -> {
                    strokePaint.alpha = 255
                    fillPaint.alpha = 130
                }
                fadeProgress < 1f -> {
                    // Nulling the field before posting makes finishCallback run only once, on the
                    // main thread, 50 ms after the first fade frame.
                    finishCallback?.let {
                        finishCallback = null
                        handler.postDelayed(it, 50)
                    }
                    // Alpha falls linearly during the fade; at 0.5 the stroke goes from 255 to 128
                    // and the fill from 130 to 65.
                    strokePaint.alpha = (255f - (255f * fadeProgress)).roundToInt()
                    fillPaint.alpha = (130f - (130f * fadeProgress)).roundToInt()
                }
                else -> {
                    running = false
                }
            }

            canvas.drawCircle(centerX, centerY, circleSize.toFloat(), fillPaint)

            if (arcProgress > 0f && !shrinking) {
                // The sweep starts at 270 degrees, the top of the circle, and runs clockwise in
                // proportion to arcProgress.
                canvas.drawArc(arcBounds, 270f, 360f * arcProgress, false, strokePaint)
            }
        }
    }

    fun startAt(positionX: Float, positionY: Float) {
        startTime = System.currentTimeMillis()
        shrinkStartTime = startTime + 200L
        // Reverse mode drops the 500 ms arc phase, so the fade follows the 200 ms grow directly:
        // 500 ms in total instead of 1000 ms.
        fadeStartTime = shrinkStartTime + (if (shrinking) 0 else 500)
        endTime = fadeStartTime + 300L
        centerX = positionX
        centerY = positionY
        updateBounds(size)
    }

    fun startReverseAnimation(endCallback: Runnable?) {
        startMyInvalidateAnimation(true, true, endCallback, null)
    }

    fun startAnimationWithCallbacks(callback1: Runnable?, callback2: Runnable?) {
        startMyInvalidateAnimation(true, false, callback1, callback2)
    }

    companion object {
        private val TAG = ArticlesLoadingCircle::class.java.simpleName

        // Quadratic ease-out
        private fun easeOut(t: Float): Float {
            // Maps 0..1 onto 0..1 with its steepest slope at 0 and a flat slope at 1; 0.5 gives
            // 0.75.
            return t * (2 - t)
        }
    }
}
