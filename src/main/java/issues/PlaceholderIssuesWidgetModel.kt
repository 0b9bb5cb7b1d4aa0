/*
 * Epoxy model for the row of issue-cover placeholders: it builds a PlaceholderIssuesWidget in
 * code, stretched to the parent's width, holds no data of its own and spans every column of a grid
 * row.
 */
package issues

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of the PlaceholderIssuesWidget shown while a block's issues are not known yet. */
class PlaceholderIssuesWidgetModel : EpoxyModel<PlaceholderIssuesWidget>() {

    /**
     * Sets the Epoxy id and returns the model for chaining.
     */
    fun setIdentifier(key: CharSequence) = apply { id(key) }

    override fun buildView(parent: ViewGroup): View = PlaceholderIssuesWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
