/*
 * Feeds a list of AdItem models into a RecyclerView, where each item's AdType picks one of four
 * layouts and the holder class that draws it. The type's ordinal is used as the view type, so
 * getItemViewType and onCreateViewHolder meet through a cached values array. Binding goes through
 * the holder's bind2, and the view's recycle, attach and detach events are passed on to the
 * holder. List updates are diffed by plain equality of the items.
 */
package app.reader.content

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import alerts.AlertViewHolder
import app.article.holder.AdvertisementPageHolder
import app.article.holder.ArticleNativePageHolder
import app.article.holder.ArticleWebHolder
import app.article.holder.TintedViewHolder
import app.model.BaseDisplayModel
import fr.dratetro.R
import com.evdarix.onereader.utils.inflate

class AdvertAdapter :
    ListAdapter<AdvertAdapter.AdItem, AdvertAdapter.AdViewHolder>(DiffCallback()) {

    companion object {
        /**
         * Cached because values() builds a new array on each call; indexing it by an ordinal turns
         * a view type back into its AdType.
         */
        private val types = AdType.values()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        holder.bind2(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        // Example: a LOADING item gives view type 2, types[2] is LOADING, and a TintedViewHolder
        // on cell_tinted_view is created.
        val viewHolderId = types[viewType]
        return when (viewHolderId) {
            AdType.NATIVE -> ArticleNativePageHolder(parent.inflate(R.layout.cell_page_native))
            AdType.WEB -> ArticleWebHolder(parent.inflate(R.layout.cell_page_web))
            AdType.LOADING -> TintedViewHolder(parent.inflate(R.layout.cell_tinted_view))
            // The cast holds because RecyclerView passes itself as parent here; any other
            // ViewGroup would throw ClassCastException.
            AdType.ADVERT -> AdvertisementPageHolder(parent as RecyclerView, parent.inflate(R.layout.cell_page_ad))
        }
    }

    override fun onViewRecycled(holder: AdViewHolder) {
        holder.onRecycle();
    }

    override fun onViewAttachedToWindow(holder: AdViewHolder) {
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: AdViewHolder) {
        holder.onDetach()
    }

    class DiffCallback : DiffUtil.ItemCallback<AdItem>() {
        /**
         * Both checks use equals, so an item that no longer equals its old version is handled as a
         * removal plus an insertion, never as a change.
         */
        override fun areItemsTheSame(oldItem: AdItem, newItem: AdItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AdItem, newItem: AdItem): Boolean {
            return oldItem == newItem
        }
    }

    enum class AdType {
        NATIVE, WEB, LOADING, ADVERT
    }

    /**
     * Hands the adapter's item to bindModel when bound and to updateModel when it changes, unless a
     * holder takes render and update itself.
     */
    abstract class AdViewHolder(view: View) : AlertViewHolder(view) {
        override fun render(data: BaseDisplayModel) = bindModel(data as AdItem)
        override fun update(data: BaseDisplayModel) = updateModel(data as AdItem)
        open fun bindModel(model: AdItem) {}
        open fun updateModel(model: AdItem) {}
    }

    /**
     * The multipliers and listeners are mutable and stay null unless set.
     */
    abstract class AdItem(
        override val type: AdType,
        var textSizeMultiplier: Double? = null,
        var lineSpacingMultiplier: Double? = null,
        var isNavVisible: (() -> Boolean?)? = null,
        var onToggleNavListener: ((Boolean?) -> Unit)? = null,
        var onClickListener: ((View, Any?) -> Unit)? = null
    ) : BaseDisplayModel(type)
}
