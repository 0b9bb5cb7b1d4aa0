/*
 * A grid spacing decoration. It gives no offsets to views that have no adapter position or whose
 * view type the caller marks as header or footer. Every other item must be laid out by a
 * GridLayoutManager and gets its offsets from the inherited item info, calculator and applier.
 */
package fr.dratetro.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.decoration.SpacingItemDecoration
import co.belrovel.android.decoration.Spacing

class CNGridSpacesItemDecoration(
    spacing: Spacing,
    val isHeaderOrFooterType: (viewType: Int?) -> Boolean = { false }
    ) : SpacingItemDecoration(spacing) {



    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (isHeaderOrFooterType.invoke(parent.adapter?.getItemViewType(itemPosition))) {
            return
        }

        val layoutParams = view.layoutParams
        // This throws IllegalArgumentException if the item's layout params do not come from a
        // GridLayoutManager.
        require(layoutParams is GridLayoutManager.LayoutParams)

        fillItemInfo(view, parent, state, itemInfo)
        offsetsCalculator.calculate(itemInfo, offsets)
        offsetsApplier.applyTo(outRect, offsets)
    }

}
