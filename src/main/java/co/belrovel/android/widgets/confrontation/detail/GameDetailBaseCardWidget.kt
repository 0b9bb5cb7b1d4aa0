/*
 * A base card for game-detail widgets sets a shared corner radius from resources, removes
 * elevation and exposes full-width and wrap-content sizes for subclasses to apply to their layout
 * params.
 */
package co.belrovel.android.widgets.confrontation.detail

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import fr.dratetro.R

open class GameDetailBaseCardWidget(context: Context) : CardView(context) {

    protected val intendedWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    protected val intendedHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    init {
        radius = resources.getDimensionPixelSize(R.dimen.card_corner_radius).toFloat()
        elevation = 0f
    }
}
