/*
 * A base card for the full-size confrontation widgets sets the shared corner radius and no
 * elevation, and gives a full-width size with a fixed resource height that subclasses apply in
 * bindModel.
 */
package co.belrovel.android.widgets.confrontation.full

import android.content.Context
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import fr.dratetro.R

open class TeamConfrontationFullBaseCardWidget(context: Context) : CardView(context) {

    protected val intendedWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    protected val intendedHeight: Int = resources.getDimension(R.dimen.full_card_height).toInt()

    init {
        radius = resources.getDimensionPixelSize(R.dimen.card_corner_radius).toFloat()
        elevation = 0f
    }
}
