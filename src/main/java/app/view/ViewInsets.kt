package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import geometry.ScreenInsets
import geometry.listenScreenInsets

/** Hands the view's system bar insets to [block] each time they change. */
fun View.doOnApplyWindowInsets(block: (ScreenInsets) -> Unit) = listenScreenInsets(block)

/** Sets the given margins (those left null keep their value). */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        setMargins(left ?: leftMargin, top ?: topMargin, right ?: rightMargin, bottom ?: bottomMargin)
    }
