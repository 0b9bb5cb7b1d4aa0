/*
 * An Epoxy model that builds a CategoryCardWidget in code rather than inflating a layout, and
 * hands the widget its list, position and listener on bind. Because the bound data is part of
 * equals and hashCode, Epoxy's diffing sees a changed category list as a changed model and rebinds
 * it.
 */
package co.belrovel.android.widgets.categories

import android.view.View
import android.view.ViewGroup
import co.belrovel.android.widgets.ListPositionAndListener
import com.airbnb.epoxy.EpoxyModel
import uimodel.CategoryUiModel

/** Epoxy model of a CategoryCardWidget built in code, bound to its category list, position and listener. */
class CategoryCardModel : EpoxyModel<CategoryCardWidget>() {
    /**
     * While this is unset, bind leaves the widget as it was.
     */
    private var uiModelAndListener: ListPositionAndListener<CategoryUiModel>? = null

    fun uiModelAndListener(value: ListPositionAndListener<CategoryUiModel>): CategoryCardModel = apply { uiModelAndListener = value }

    override fun id(id: Long): CategoryCardModel = apply { super.id(id) }

    override fun buildView(parent: ViewGroup): View = CategoryCardWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: CategoryCardWidget) {
        uiModelAndListener?.let { view.bind(it) }
    }

    /**
     * Views come from buildView, so this must never be reached; getViewType is overridden so Epoxy
     * does not call it for the view type.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * Every instance shares one view type, taken from the class name, so their widgets can be
     * recycled among them.
     */
    override fun getViewType(): Int = CategoryCardModel::class.java.name.hashCode()

    override fun equals(other: Any?): Boolean =
        other is CategoryCardModel && super.equals(other) && uiModelAndListener == other.uiModelAndListener

    /**
     * This matches equals; a null holder adds 0.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + uiModelAndListener.hashCode()
}
