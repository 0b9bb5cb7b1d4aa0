/*
 * An Epoxy model that builds a CollectionCardWidget in code and binds its card data and listener.
 * The data is part of equals and hashCode, so a changed card counts as a changed model and is
 * rebound.
 */
package co.belrovel.android.widgets.collections

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of a CollectionCardWidget built in code, bound to its card and listener. */
class CollectionCardModel : EpoxyModel<CollectionCardWidget>() {
    private var uiModelAndListener: CollectionCardWidget.UiModelAndListener? = null

    fun uiModelAndListener(value: CollectionCardWidget.UiModelAndListener): CollectionCardModel = apply { uiModelAndListener = value }

    /**
     * This is overridden only so chained builder calls keep this model's type.
     */
    override fun id(vararg ids: Number?): CollectionCardModel = apply { super.id(*ids) }

    override fun buildView(parent: ViewGroup): View = CollectionCardWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Without data the widget keeps its previous content.
     */
    override fun bind(view: CollectionCardWidget) {
        uiModelAndListener?.let { view.bind(it) }
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * The view type comes from the class name instead of getDefaultLayout, which throws.
     */
    override fun getViewType(): Int = CollectionCardModel::class.java.name.hashCode()

    /**
     * Two models are equal only when their card data and listener holders are equal too.
     */
    override fun equals(other: Any?): Boolean =
        other is CollectionCardModel && super.equals(other) && uiModelAndListener == other.uiModelAndListener

    override fun hashCode(): Int = 31 * super.hashCode() + uiModelAndListener.hashCode()
}
