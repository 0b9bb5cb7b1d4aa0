/*
 * Epoxy model of the retry row at the end of a paged block: it stores a retry callback, gives it
 * to the widget on bind, removes it on unbind, and spans a whole grid row.
 */
package loadmore

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of a LoadingMoreErrorWidget built in code. */
class LoadingMoreErrorWidgetModel : EpoxyModel<LoadingMoreErrorWidget>() {
    private var onClick: (() -> Unit)? = null

    fun setOnClick(onClick: () -> Unit) = apply {
        onMutation()
        this.onClick = onClick
    }

    override fun id(key: CharSequence?): LoadingMoreErrorWidgetModel = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = LoadingMoreErrorWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun bind(view: LoadingMoreErrorWidget) {
        super.bind(view)
        // If no callback was set, the widget gets null and its click listener is removed.
        view.setOnClick(onClick)
    }

    override fun unbind(view: LoadingMoreErrorWidget) {
        // Cleared so a recycled view no longer triggers this model's retry.
        view.setOnClick(null)
        super.unbind(view)
    }
}
