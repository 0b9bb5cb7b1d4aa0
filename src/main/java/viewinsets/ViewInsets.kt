package viewinsets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import geometry.ScreenInsets
import geometry.listenScreenInsets

/** Hands the view's system bar insets to [block] each time they change. */
fun View.doOnApplyWindowInsets(block: (ScreenInsets) -> Unit) = listenScreenInsets(block)

/** Sets the given paddings (those left null keep their value). */
fun View.applyInsetPadding(top: Int? = null, bottom: Int? = null) =
    updatePadding(top = top ?: paddingTop, bottom = bottom ?: paddingBottom)

/** Sets the given side margins (those left null keep their value). */
fun View.updateMargin(left: Int? = null, right: Int? = null) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        setMargins(left ?: leftMargin, topMargin, right ?: rightMargin, bottomMargin)
    }
