package co.belrovel.android

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacingPx] between the neighbouring items of a linear list, along its orientation; with
 * [includeEdges] also before the first item and after the last.
 */
class ItemSpacingDecoration(
    private val spacingPx: Int,
    private val includeEdges: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val before = if (position > 0 || includeEdges) spacingPx else 0
        val after = if (includeEdges && position == state.itemCount - 1) spacingPx else 0
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
