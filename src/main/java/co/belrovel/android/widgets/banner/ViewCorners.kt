package co.belrovel.android.widgets.banner

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import uimodels.CornerType
import uimodels.RoundedCornerTransformation

/**
 * Clips the view to rounded corners: all four, the top two, the bottom two (the other edge's rounding is drawn outside
 * the view), or none.
 */
fun View.applyCorners(transformation: RoundedCornerTransformation) {
    val radius = transformation.radius
    if (transformation.cornerType == CornerType.NONE) {
        clipToOutline = false
        outlineProvider = ViewOutlineProvider.BACKGROUND
        return
    }
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val extra = radius.toInt()
            when (transformation.cornerType) {
                CornerType.TOP -> outline.setRoundRect(0, 0, view.width, view.height + extra, radius)
                CornerType.BOTTOM -> outline.setRoundRect(0, -extra, view.width, view.height, radius)
                else -> outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }
    clipToOutline = true
}
