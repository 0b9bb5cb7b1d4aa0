package fr.dratetro.useCases.issueList

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The issue grid's spacing (under the name LKIssueListFragment gives it): [bottomSpace] under each
 * cover, and between the [spanCount] columns, shared so that every column keeps the same width.
 */
class CategoriesHandler(
    private val bottomSpace: Int,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * bottomSpace / spanCount
        outRect.right = bottomSpace - (column + 1) * bottomSpace / spanCount
        outRect.bottom = bottomSpace
    }
}
