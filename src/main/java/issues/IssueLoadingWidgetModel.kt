/*
 * Epoxy model for one loading placeholder cell: it builds an IssueLoadingWidget in code, keeps an
 * index and passes it to the view on bind; the index is part of equals and hashCode, so a new
 * index counts as a change.
 */
package issues

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of an IssueLoadingWidget built in code. */
class IssueLoadingWidgetModel : EpoxyModel<IssueLoadingWidget>() {
    private var index = 0

    fun setIndex(index: Int) = apply {
        onMutation()
        this.index = index
    }

    override fun id(key: CharSequence?): IssueLoadingWidgetModel = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = IssueLoadingWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun bind(view: IssueLoadingWidget) {
        super.bind(view)
        view.setIndex(index)
    }

    override fun equals(other: Any?): Boolean = other is IssueLoadingWidgetModel && super.equals(other) && index == other.index

    /**
     * Example: super.hashCode() of 7 and index 2 give 31 * 7 + 2 = 219.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + index
}
