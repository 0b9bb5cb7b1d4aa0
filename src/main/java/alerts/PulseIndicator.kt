/*
 * Draws a touch pulse on a canvas: a filled circle grows, a white arc sweeps around it, and then
 * the circle fades. In normal mode the fading circle widens to twice its size; in repeating mode
 * it shrinks instead. startAt fixes the center and a wall-clock timeline, and each draw call reads
 * the clock to work out phase progress, so drawing only advances while draw keeps being called.
 * The start methods set the running and repeating flags and may run a 2000 ms ValueAnimator that
 * calls endAction every frame. pendingAction is posted on the main looper once the fade begins.
 */
package alerts

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import app.util.math.MathFunctions.Companion.floatToInt

class PulseIndicator {
  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokeBounds: RectF = RectF()
  private val density = Resources.getSystem().displayMetrics.density
  /**
   * Largest radius is 80 density-independent units in pixels, computed on first use.
   */
  private val mMaxRadius by lazy { floatToInt(density * 80) }
  private val bounds: Rect = Rect()
  private val handler = Handler(Looper.getMainLooper())
  private var centerX = 0.0f
  private var centerY = 0.0f
  private var running = false
  private var startTime: Long = 0
  private var pulseEnd: Long = 0
  private var fadeInEnd: Long = 0
  private var endTime: Long = 0
  private var repeating = false
  private var animator: ValueAnimator? = null
  private var endAction: Runnable? = null
  private var pendingAction: Runnable? = null

  init {
    fillPaint.isDither = true
    fillPaint.style = Paint.Style.FILL
    fillPaint.color = -0x9b9c9d
    // Alpha is set after color because setting a color replaces the alpha.
    fillPaint.alpha = 130
    val strokeWidth = floatToInt(8 * density)
    fillPaint.strokeWidth = strokeWidth.toFloat()
    strokePaint.isDither = true
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeCap = Paint.Cap.BUTT
    strokePaint.strokeJoin = Paint.Join.BEVEL
    strokePaint.color = Color.WHITE
    strokePaint.strokeWidth = strokeWidth.toFloat()
  }

  /**
   * Fits the arc's square inside the circle with a half-side of 0.82 of r, so r = 100 gives a
   * square about 164 wide around the center; bounds keeps that square rounded outward.
   */
  private fun updateBounds(r: Int) {
    val size = floatToInt(r * 0.82f)
    val top = centerY - size.toFloat()
    val left = centerX - size.toFloat()
    strokeBounds.set(left, top, left + 2 * size, top + 2 * size)
    strokeBounds.roundOut(bounds)
  }

  /**
   * Cancels any earlier animator first, which runs the old endAction once, and only then stores
   * the new actions.
   */
  private fun startAnimation(
    run: Boolean, repeat: Boolean, endAction: Runnable?,
    pendingAction: Runnable?,
  ) {
    val resume = run
    running = resume
    repeating = repeat
    cancelAnimator()
    this.endAction = endAction
    this.pendingAction = pendingAction
    val x: ValueAnimator? =
      if (endAction != null) {

        // Built only when endAction is given; each frame calls endAction and stops the animator
        // once draw has cleared running.
        val y: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).clone()
        y.setDuration(2000)
        y.addUpdateListener {
          endAction.run()
          if (!running) {
            cancelAnimator()
          }

        }
        y.addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {}
          override fun onAnimationCancel(animation: Animator) {
            endAction.run()
          }

          // Ignores an end that comes from an animator that has already been replaced.
          override fun onAnimationEnd(animation: Animator) {
            if (animation !== animator)
              return
            cancelAnimator()
          }

          override fun onAnimationRepeat(animation: Animator) {}
        })
        y

      } else null
    if (running) {
      val sb = StringBuilder().append("isRunning :== ").append(running)
      fillPaint.alpha = 130
      strokePaint.alpha = 255
    }
    animator = x
    var sb = StringBuilder().append("mInvalidateAnimation :== ").append(animator)
    animator?.start()
  }

  /**
   * Runs the stored endAction once, then removes the listeners before cancel so that
   * onAnimationCancel cannot run it a second time.
   */
  private fun cancelAnimator() {
    if (animator == null) return
    endAction?.run()
    endAction = null
    val a = animator as ValueAnimator

    animator = null
    a.removeAllListeners()
    a.removeAllUpdateListeners()
    a.cancel()
  }

  /**
   * Passes run = false, so draw returns without drawing until a later start with run = true.
   */
  fun startPulse() {
    startAnimation(false, false, null, null)
  }

  fun startAt(x: Float, y: Float) {
    startTime = System.currentTimeMillis()
    fadeInEnd = startTime + 200
    // repeating is read here, so startRepeating must come before startAt to skip the 500 ms arc
    // phase. For a normal pulse started at t, growth ends at t+200, the arc at t+700 and the fade
    // at t+1000.
    pulseEnd = fadeInEnd + if (repeating) 0 else 500
    endTime = pulseEnd + 300
    centerX = x
    centerY = y
    updateBounds(mMaxRadius)
  }

  fun draw(canvas: Canvas) {
    if (!running)  return

    // Each phase progress is clamped to [0, 1]: grow, then arc, then fade out.
    val elapsed = System.currentTimeMillis().toDouble()
    val pulseBiased = ((elapsed - startTime) / (fadeInEnd - startTime)).coerceAtLeast(0.0)
      .coerceAtMost(1.0).toFloat()
    val pulse = easeOutQuad(pulseBiased)
    val fillBiased =
      ((elapsed - fadeInEnd) / (pulseEnd - fadeInEnd)).coerceAtLeast(0.0).coerceAtMost(1.0)
        .toFloat()
    val fillProgress = fillBiased
    val fadeBiased = ((elapsed - pulseEnd) / (endTime - pulseEnd)).coerceAtLeast(0.0)
        .coerceAtMost(1.0).toFloat()
    val fadeAmount = 1.0f * (if (repeating) -fadeBiased else fadeBiased)
    // Fade adds to the eased growth, so the radius goes from mMaxRadius up to twice that, or
    // shrinks to 0 when repeating. At 450 ms into a normal pulse, growth is 1, arc progress is
    // (450-200)/500 = 0.5 and fade is 0, giving radius mMaxRadius and a half arc.
    val radius = Math.round(mMaxRadius * (pulse + fadeAmount))
    updateBounds(radius)

    if (pulse < 1.0f) {
      strokePaint.alpha = 255
      fillPaint.alpha = 130
    } else if (fillProgress < 1.0f && !repeating) {
      strokePaint.alpha = 255
      fillPaint.alpha = 130
    } else if (fadeBiased < 1.0f) {
      // Posted at most once per start because the field is cleared first; it runs on the main
      // thread 50 ms later.
      pendingAction?.let {
        pendingAction = null
        handler.postDelayed(it, 50)
      }
      strokePaint.alpha = floatToInt(255f - 255f * fadeBiased)
      fillPaint.alpha = floatToInt(130f - fadeBiased * 130f)
    } else {
      // This last frame still draws with the previous frame's alphas, and later calls return
      // early.
      running = false
    }

    canvas.drawCircle(centerX, centerY, radius.toFloat(), fillPaint)
    // The arc starts at the top (270°) and sweeps clockwise; it is never drawn in repeating mode.
    if (fillProgress > 0.0f && !repeating) {
      canvas.drawArc(strokeBounds, 270.0f, 360.0f * fillProgress, false, strokePaint)
    }
  }

  fun startRepeating(endAction: Runnable?) {
    startAnimation(true, true, endAction, null)
  }

  fun startWithActions(
    endAction: Runnable?,
    pendingAction: Runnable?,
  ) {
    startAnimation(true, false, endAction, pendingAction)
  }

  companion object {
    private val TAG: String = PulseIndicator::class.java.simpleName

    /**
     * Eases out, so t = 0.5 gives 0.75 and growth slows near the end.
     */
    private fun easeOutQuad(t: Float): Float {
      return t * (2 - t)
    }
  }
}
