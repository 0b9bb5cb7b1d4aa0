package app.ui.insets

import android.view.View
import geometry.ScreenInsets
import geometry.listenScreenInsets

/** Hands the view's system bar insets to [block] each time they change. */
fun View.onInsets(block: (ScreenInsets) -> Unit) = listenScreenInsets(block)

/** Pads the view by the insets given. */
fun View.applyInsets(left: Int, right: Int, top: Int, bottom: Int) = setPadding(left, top, right, bottom)
