/*
 * Epoxy model of the progress row at the end of a paged block: it stores the callback that asks
 * for the next page, hands it to the widget on bind and removes it on unbind.
 */
package loadmore

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of a LoadingMoreWidget built in code. */
class LoadingMoreWidgetModel : EpoxyModel<LoadingMoreWidget>() {
    private var onClick: (() -> Unit)? = null

    fun setOnClick(onClick: () -> Unit) = apply {
        onMutation()
        this.onClick = onClick
    }

    override fun id(key: CharSequence?): LoadingMoreWidgetModel = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = LoadingMoreWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun bind(view: LoadingMoreWidget) {
        super.bind(view)
        // A null callback, when none was set, removes the view's click listener.
        view.setOnClick(onClick)
    }

    override fun unbind(view: LoadingMoreWidget) {
        // Cleared so a recycled view no longer calls this model's callback.
        view.setOnClick(null)
        super.unbind(view)
    }
}
