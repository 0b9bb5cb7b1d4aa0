package co.belrovel.android.widgets.confrontation.full

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import co.belrovel.android.ui.DimenIds

/**
 * Full cards share a fixed height from resources instead of wrapping content. Corners are rounded
 * and the shadow is removed.
 */
open class TeamConfrontationFullBaseCardWidget(context: Context) : CardView(context) {

    protected val intendedWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Read once at construction, truncated from the dimension to whole pixels.
     */
    protected val intendedHeight: Int = resources.getDimension(DimenIds.fullCardHeight).toInt()

    init {
        radius = resources.getDimensionPixelSize(DimenIds.cardCornerRadius).toFloat()
        elevation = 0f
    }
}
