package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.decoration.SpacingItemDecoration
import co.belrovel.android.widgets.spaces.TopicCardWidget
import fr.dratetro.views.category.view.CNCategoryHeaderView

/**
 * A decorator class that applies item decoration to different headers and topics in a grid layout of the app.
 *
 * @constructor Create a decorator [TopicGridItemDecoration] using the given [spacing] configuration.
 * @param spacing The spacing configuration to use for item decoration.
 * @see SpacingItemDecoration
 * @see RecyclerView.ItemDecoration
 * @see CNCategoryHeaderView
 * @see TopicCardWidget
 */
class TopicGridItemDecoration(spacing: SpacingConfig) : SpacingItemDecoration(spacing) {

    /**
     * Calculates offsets for a particular item in the RecyclerView.
     *
     * @param outRect The rectangle to populate with offsets for the given item view.
     * @param view The view to calculate offsets for.
     * @param parent The RecyclerView containing the view.
     * @param state The current RecyclerView state.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewAdapterPosition = parent.getChildAdapterPosition(view)
        if (viewAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        when (view) {
            is CNCategoryHeaderView -> {
                outRect.left = spacing.spacingPx
                outRect.right = spacing.spacingPx
                outRect.bottom = spacing.spacingPx
            }
            is TopicCardWidget -> {
                require(view.layoutParams is GridLayoutManager.LayoutParams)
                applySpanLayout(view, parent, state, spanSize())
                spanLookup.update(spanSize(), isLastColumn())
                offsetCalculator.apply(outRect, isLastColumn())
            }
        }
    }
}
