/*
 * Epoxy list with a vertical, non-reversed linear layout. Its content scrolls into the padding
 * area, and the overscroll effect is always shown.
 */
package co.belrovel.android.blocks.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView

class BlocksRecyclerView(context: Context, attrs: AttributeSet?) :
    EpoxyRecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_ALWAYS
    }
}
