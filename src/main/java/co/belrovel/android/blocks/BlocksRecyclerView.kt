/*
 * Vertical list view whose content starts below a top padding read from a dimension resource.
 */
package co.belrovel.android.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import fr.dratetro.R

class BlocksRecyclerView(
    context: Context,
    attrs: AttributeSet?

) : EpoxyRecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        val topPadding = resources.getDimensionPixelSize(R.dimen.blocks_top_padding)

        // Only the top padding is replaced; the other sides keep their current values.
        setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        // Lets items scroll through the padded area instead of being clipped there.
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_ALWAYS
    }
}
