package app.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import co.belrovel.android.dpToPx

/**
 * Create a ripple drawable background, with an optional stroke.
 * @param borderRadius The border radius **in dp**
 */
fun createRippleDrawable(
    borderRadius: Int,
    backgroundColor: ColorStateList,
    rippleColor: ColorStateList,
    strokeColor: ColorStateList?
): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The eight values are an x/y radius pair for each of the four corners, all set to the
        // same converted radius.
        cornerRadii = FloatArray(8) {
            borderRadius.dpToPx().toFloat()
        }
        setColor(backgroundColor)
        if (strokeColor != null) {
            // The stroke is 1 dp wide and is added only when a stroke color is given.
            setStroke(1.dpToPx(), strokeColor)
        }
    }.let {
        // With a null mask, the ripple is bounded by the rounded background content.
        RippleDrawable(rippleColor, it, null)
    }
}
