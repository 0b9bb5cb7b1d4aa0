package fr.dratetro.useCases.signinPartner

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.R

/**
 * Spaces the partner buttons of the list: half the list spacing below each button but the last.
 */
class PartnerItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.list_item_spacing_half)
        }
    }
}
