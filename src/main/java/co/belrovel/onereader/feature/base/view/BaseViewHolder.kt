package co.belrovel.onereader.feature.base.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import model.ViewTypedItem

/***
 * A generic implementation, as simple as it can be, for a ViewHolder.
 * Type of the content item [M] and the model must implement [ViewTypedItem] and return the corresponding view type of [VT].
 * Subclasses must override [bindContent] to set up the view with the object's data of type [M].
 * [onModelUpdated] is called on bind and again whenever the model changes.
 */
abstract class BaseViewHolder<VT, M : ViewTypedItem<VT>>(view: View) : RecyclerView.ViewHolder(view) {
    private var boundModel: M? = null
    /**
     * bindContent fills the views first so onModelUpdated applies state on top. The change
     * listener repeats only that state step.
     */
    open fun bind(model: M) {
        boundModel = model
        bindContent(model)
        onModelUpdated(model)
        model.setOnChangeListener {
            if (boundModel === model) onModelUpdated(model)
        }
    }

    abstract fun onModelUpdated(model: M)

    abstract fun bindContent(model: M)

    open fun onViewRecycled2() {}
}
