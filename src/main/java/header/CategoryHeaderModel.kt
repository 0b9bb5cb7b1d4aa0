/*
 * Builds the category header's view in code at full width and applies the stored title string on
 * bind; the title is the only state, and equals and hashCode take it in so Epoxy's diffing rebinds
 * a header whose text changed.
 */
package header

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.views.category.view.CNCategoryHeaderView

/**
 * Epoxy model of a CNCategoryHeaderView built in code (the view's generated model is missing): the
 * header text, a string resource, goes to setTitle.
 */
class CategoryHeaderModel : EpoxyModel<CNCategoryHeaderView>() {
    @StringRes
    private var headerText: Int = 0

    fun headerText(@StringRes text: Int) = apply {
        // onMutation comes before the assignment so Epoxy can refuse a change to a model already
        // added to its controller.
        onMutation()
        headerText = text
    }

    override fun buildView(parent: ViewGroup): View = CNCategoryHeaderView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun bind(view: CNCategoryHeaderView) {
        super.bind(view)
        // Zero means no text was set, and the view then keeps whatever title it already had.
        if (headerText != 0) view.setTitle(headerText)
    }

    override fun equals(other: Any?): Boolean =
        other is CategoryHeaderModel && super.equals(other) && headerText == other.headerText

    override fun hashCode(): Int = 31 * super.hashCode() + headerText
}
