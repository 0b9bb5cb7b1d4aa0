package co.belrovel.android.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives each page of a ViewPager2 the dimension [spacingRes] on its left and right, so that
 * neighbouring pages shown beside the current one keep that distance from it.
 */
class PageSpacingDecoration(context: Context, @DimenRes spacingRes: Int) : RecyclerView.ItemDecoration() {

    private val spacingPx: Int = context.resources.getDimension(spacingRes).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacingPx
        outRect.right = spacingPx
    }
}
