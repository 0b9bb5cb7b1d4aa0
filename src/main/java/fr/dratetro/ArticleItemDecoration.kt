package fr.dratetro

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the article grid (LKArticleListFragment): [sideSpace] on each side of a card, so two
 * neighbouring cards are 2 x [sideSpace] apart, and [bottomSpace] under each card.
 */
class ArticleItemDecoration(
    private val sideSpace: Int,
    private val bottomSpace: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = sideSpace
        outRect.right = sideSpace
        outRect.bottom = bottomSpace
    }
}
