package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import geometry.ScreenInsets
import geometry.listenScreenInsets

/** The system bar insets seen from the layout direction: start and end swap sides right to left. */
data class DirectionalInsets(val start: Int, val top: Int, val end: Int, val bottom: Int)

/** Hands the view's system bar insets to [listener] each time they change. */
fun View.setOnApplyInsets(listener: (ScreenInsets) -> Unit) = listenScreenInsets(listener)

fun View.setPaddingFromInsets(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

/** Hands [view]'s system bar insets, as start and end for its layout direction, to [block]. */
fun observeInsets(view: View, block: (DirectionalInsets) -> Unit) = view.listenScreenInsets {
    val rtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
    block(
        DirectionalInsets(
            start = if (rtl) it.right else it.left,
            top = it.top,
            end = if (rtl) it.left else it.right,
            bottom = it.bottom,
        )
    )
}

/** Sets the given paddings (those left null keep their value). */
fun View.insetPadding(top: Int? = null, bottom: Int? = null) =
    updatePadding(top = top ?: paddingTop, bottom = bottom ?: paddingBottom)

/** Sets the given start and end margins (those left null keep their value). */
fun View.insetMargins(insetStart: Int? = null, insetEnd: Int? = null) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        insetStart?.let { marginStart = it }
        insetEnd?.let { marginEnd = it }
    }
