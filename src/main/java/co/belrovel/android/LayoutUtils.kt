package co.belrovel.android

import android.view.View

object LayoutUtils {
    /**
     * Marks the view for a new layout and asks for it again after [delayMillis], for params changed
     * during a pre-draw pass.
     */
    fun forceLayout(view: View, delayMillis: Long) {
        view.forceLayout()
        view.postDelayed({ view.requestLayout() }, delayMillis)
    }
}
