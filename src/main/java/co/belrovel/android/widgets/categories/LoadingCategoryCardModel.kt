package co.belrovel.android.widgets.categories

import android.view.View
import android.view.ViewGroup
import co.belrovel.android.widgets.collections.CollectionLoadingCardWidget
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of a loading category card (the loading card of the card rows); its index staggers its animation. */
class LoadingCategoryCardModel : EpoxyModel<CollectionLoadingCardWidget>() {
    private var index: Int = 0

    fun index(value: Int): LoadingCategoryCardModel = apply { index = value }

    override fun id(key: CharSequence?): LoadingCategoryCardModel = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = CollectionLoadingCardWidget(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: CollectionLoadingCardWidget) {
        view.startLoadingAnimation(index)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = LoadingCategoryCardModel::class.java.name.hashCode()

    override fun equals(other: Any?): Boolean = other is LoadingCategoryCardModel && super.equals(other) && index == other.index

    override fun hashCode(): Int = 31 * super.hashCode() + index
}
