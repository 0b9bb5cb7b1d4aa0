package com.evdarix.onereader.utils

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.R

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false) =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)


fun View.translateToTop(hide: Boolean, yTranslationValue: Float? = null) {
    // Before layout, height reads 0, so a hide would move the view by nothing. In that case the
    // animation waits for the next layout pass.
    val isViewReadyToAnimate = isLaidOut && !isLayoutRequested
    if (isViewReadyToAnimate) {
        ObjectAnimator.ofFloat(this, "translationY", if (hide) -1 * (yTranslationValue ?: height.toFloat()) else 0f).apply {
            duration = 300
            start()
        }

        // Hiding never changes visibility. The view stays VISIBLE and is only moved up.
        if (!hide) {
            show()
        }

    } else {
        if (!hide) {
            show()
        }
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removed first so the animation runs on one layout only, not on every later one.
                view!!.removeOnLayoutChangeListener(this)

                // height is read here after layout. For example, a height of 120 with no
                // yTranslationValue gives translationY -120 when hiding.
                ObjectAnimator.ofFloat(this@translateToTop, "translationY", if (hide) -1 * (yTranslationValue ?: height.toFloat()) else 0f).apply {
                    duration = 300
                    start()
                }

                if (!hide) {
                    show()
                }
            }
        })
    }
}


/**
 * The default translationValue is height at call time, so it is 0 before layout. Hiding ends with
 * GONE, and showing returns to startValue.
 */
fun View.translateToBottom(hide: Boolean, onEndAnim: (() -> Unit?)? = null, translationValue: Float = height.toFloat(), startValue: Float = 0f, onValueChange: ((Float) -> Unit)? = null) {

    ObjectAnimator.ofFloat(this, "translationY", if (hide) translationValue else startValue).apply {

        addListener(object : AnimatorDefaultListener {
            override fun onAnimationStart(animation: Animator) {
                if (!hide) {
                    show()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // onEndAnim runs before GONE is applied.
                onEndAnim?.invoke()

                if (hide) {
                    hide()
                }
            }

        })

        this.addUpdateListener {
            // The cast holds because the animator is built with ofFloat.
            onValueChange?.invoke(it.animatedValue as Float)
        }

        // The view is made visible before starting, even for a hide, so a GONE view can be seen
        // sliding out.
        show()

        duration = 300
        start()
    }
}

fun View.translateFromRightToLeft() {
    val slidein = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right)
    this.animation = slidein

    // Commence l'animation.
    slidein.start()
}

fun View.translateFromLeftToRight(onEndAnim: (() -> Unit)? = null) {
    val slideout = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left).apply {
        // The view does not keep the animation's final transform after it ends.
        this.fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onEndAnim?.invoke()
            }
        })
    }

// Applique l'animation à la vue
    startAnimation(slideout)
}

/**
 * This is 0x0 before layout.
 */
inline val View.size
    get() = Size(width, height)

/**
 * Starts from the current alpha.
 */
fun View.animateAlpha(alpha: Float, duration: Long = animationDuration) {
    animate().alpha(alpha).setDuration(duration).start()
}

/**
 * The margin grows from 0 to the target, not from the current margin. For a target of 40, it is 20
 * at half time. layoutParams must be MarginLayoutParams or the cast throws.
 */
fun View.animateBottomMargin(targetBottomMargin: Int, duration: Long = animationDuration) {
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (targetBottomMargin * interpolatedTime).toInt()
            layoutParams = params
        }
    }
    animation.duration = duration
    startAnimation(animation)
}

/**
 * width is read now, so before layout it is 0 and the view only fades.
 */
fun View.translateFromLeftToCurrentPositionWithAlpha() {
    // Crée une animation d'alpha qui va de 0 (transparent) à 1 (complètement opaque)
    val alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)

    // Crée une animation de tradution qui déplace la View de la gauche vers la position actuelle (0 pour TRANSLATION_X)
    val translateProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -1f * width, 0f)

    // Combine les animations d'alpha et de tradution en une seule animation
    ObjectAnimator.ofPropertyValuesHolder(this, alphaProperty, translateProperty).apply {
        // Définit la durée de l'animation en millisecondes
        duration = animationDuration

        // Crée un interpolator qui rend l'animation plus fluide
        interpolator = DecelerateInterpolator()

        // Démarre l'animation
        start()
    }
}

/**
 * The view ends at alpha 0, shifted by its width, and stays there until reset.
 */
fun View.translateFromCurrentPositionToLeftWithAlpha(onEndAnim: (() -> Unit)? = null) {
    // Crée une animation d'alpha qui va de 1 (complètement opaque) à 0 (transparent)
    val alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)

    // Crée une animation de tradution qui déplace la View de la position actuelle (0 pour TRANSLATION_X) vers la gauche (-width pour TRANSLATION_X)
    val translateProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -1f * width)

    // Combine les animations d'alpha et de tradution en une seule animation
    ObjectAnimator.ofPropertyValuesHolder(this, alphaProperty, translateProperty).apply {

        // Définit la durée de l'animation en millisecondes
        duration = animationDuration

        // Crée un interpolator qui rend l'animation plus fluide
        interpolator = DecelerateInterpolator()

        addListener(object : AnimatorDefaultListener {
            override fun onAnimationEnd(animation: Animator) {
                onEndAnim?.invoke()
            }
        })

        // Démarre l'animation
        start()
    }
}

/**
 * The view ends at alpha 0, shifted right by its width, and stays there until reset.
 */
fun View.translateFromCurrentPositionToRightWithAlpha(onEndAnim: (() -> Unit)? = null) {
    // Crée une animation d'alpha qui va de 1 (complètement opaque) à 0 (transparent)
    val alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)

    // Crée une animation de tradution qui déplace la View de la position actuelle (0 pour TRANSLATION_X) vers la droite (width pour TRANSLATION_X)
    val translateProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, 1f * width)

    // Combine les animations d'alpha et de tradution en une seule animation
    ObjectAnimator.ofPropertyValuesHolder(this, alphaProperty, translateProperty).apply {

        // Définit la durée de l'animation en millisecondes
        duration = animationDuration

        // Crée un interpolator qui rend l'animation plus fluide
        interpolator = DecelerateInterpolator()

        addListener(object : AnimatorDefaultListener {
            override fun onAnimationEnd(animation: Animator) {
                onEndAnim?.invoke()
            }
        })

        // Démarre l'animation
        start()
    }
}

fun View.translateFromRightToCurrentPositionWithAlpha() {
    // Crée une animation d'alpha qui va de 0 (transparent) à 1 (complètement opaque)
    val alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)

    // Crée une animation de tradution qui déplace la View de la droite vers la position actuelle (0 pour TRANSLATION_X)
    val translateProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 1f * width, 0f)

    // Combine les animations d'alpha et de tradution en une seule animation
    ObjectAnimator.ofPropertyValuesHolder(this, alphaProperty, translateProperty).apply {

        // Définit la durée de l'animation en millisecondes
        duration = animationDuration

        // Crée un interpolator qui rend l'animation plus fluide
        interpolator = DecelerateInterpolator()

        // Démarre l'animation
        start()
    }
}

/**
 * GONE frees the layout space, while invisible keeps it.
 */
fun View.hide(){
    this.visibility = View.GONE
}

fun View.invisible(){
    this.visibility = View.INVISIBLE
}

fun View.show(){
    this.visibility = View.VISIBLE
}


fun View.animateEnterAlpha() {
    // Always starts from 0, so a partly visible view jumps first.
    val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(animationDuration)
    animator.start()
}

fun View.animateExitAlpha() {
    val animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(animationDuration)
    animator.start()
}

// Fonction d'extension animateBackgroundTintChange
fun View.animateBackgroundTintChange(startColor: Int, endColor: Int, reverse: Boolean) {
    // reverse swaps the ends, so the same pair can animate back. Both arguments are color resource
    // ids, not ARGB values.
    val from = if (reverse) endColor else startColor
    val to = if (reverse) startColor else endColor

    val colorFrom = ContextCompat.getColor(context, from)
    val colorTo = ContextCompat.getColor(context, to)
    val animation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)

    animation.duration = animationDuration
    animation.addUpdateListener { animator ->
        val newColor = animator.animatedValue as Int
        // Each frame sets a single-color list, which replaces any per-state tints.
        backgroundTintList = ColorStateList.valueOf(newColor)
    }
    animation.start()
}

// Fonction d'extension animateTextColorChange
fun TextView.animateTextColorChange(startColor: Int, endColor: Int, reverse: Boolean) {
    val from = if (reverse) endColor else startColor
    val to = if (reverse) startColor else endColor

    val colorFrom = ContextCompat.getColor(context, from)
    val colorTo = ContextCompat.getColor(context, to)
    val animation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)

    animation.duration = animationDuration
    animation.addUpdateListener { animator ->
        val newColor = animator.animatedValue as Int
        setTextColor(newColor)
    }
    animation.start()
}


/**
 * Replaces each URLSpan with a ClickableSpan over the same range, so a tap passes the URL to
 * onClickListener instead of opening it. With a null listener, a tap does nothing.
 */
fun TextView.handleUrlClicks(onClickListener: ((String) -> Unit)? = null) {
    val spannableString = SpannableStringBuilder.valueOf(this.text)

    spannableString.getSpans(0, spannableString.length, URLSpan::class.java).forEach { span ->
        val spanStartPosition = spannableString.getSpanStart(span)
        val spanEndPosition = spannableString.getSpanEnd(span)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                onClickListener?.invoke(span.url)
            }
        }, spanStartPosition, spanEndPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Removing the URLSpan leaves the callback as the only click handler on that range.
        spannableString.removeSpan(span)
    }

    text = spannableString
    // Without LinkMovementMethod, ClickableSpan.onClick is never called.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Changes a private field of this instance by reflection. It multiplies the current value, so
 * repeated calls compound; use reduceDragSensitivityOnce.
 */
private fun RecyclerView.reduceDragSensitivity() {
    // Reads RecyclerView's touch slop field by reflection
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
        isAccessible = true
    }
    touchSlopField.set(this, (touchSlopField.get(this) as Int) * 8) // Multiplies the current slop by 8
}

fun ProgressBar.setProgressWithAnimation(newValue : Int){
    this.setProgress(newValue, true)
}

/**
 * The tag marks a RecyclerView already adjusted. Without it every call would multiply the field
 * again, so two calls would leave 64 times the starting value instead of 8.
 */
fun RecyclerView.reduceDragSensitivityOnce(){
    if(getTag(R.id.drag_sensitivity_reduced) == null){
        reduceDragSensitivity()
        setTag(R.id.drag_sensitivity_reduced, true)
    }
}

fun View.updateVisibility(shouldShow: Boolean) {
    if (shouldShow) {
        show()
    } else {
        hide()
    }
}

/**
 * The same 300 ms is hard-coded in translateToTop and translateToBottom.
 */
private const val animationDuration = 300.toLong()
