/*
 * Holds icon settings for a text view with drawables on any side, each given as a resource id or a
 * Drawable, plus sizes, padding, tint, layout direction and content description.
 */
package app.vectortext

import android.graphics.drawable.Drawable

/**
 * As a data class, equality and copy cover every field; all but three fields can be changed after
 * construction.
 */
data class VectorTextViewParams(
    var drawableStartRes: Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,
    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,
    var isRtlLayout: Boolean = false,
    var contentDescription: CharSequence = "",
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    var compoundDrawablePaddingRes: Int? = null,
    var tintColor: Int? = null,
    var widthRes: Int? = null,
    var heightRes: Int? = null,
    var squareSizeRes: Int? = null
)
