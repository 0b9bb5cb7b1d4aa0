/*
 * Epoxy model of the minimal-article placeholder: it builds the widget in code at the parent's
 * full width, binds no data, and takes every column of a grid row.
 */
package loading

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of a LoadingMinimalArticleWidget built in code. */
class LoadingMinimalArticleWidgetModel : EpoxyModel<LoadingMinimalArticleWidget>() {

    /**
     * Overridden only to return this subtype, so chained calls keep the model's type.
     */
    override fun id(key: CharSequence?): LoadingMinimalArticleWidgetModel = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = LoadingMinimalArticleWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
