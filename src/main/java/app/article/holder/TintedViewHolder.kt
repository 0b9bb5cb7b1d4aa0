/*
 * Tints the placeholder shimmer children of an ad row to match the current display mode. render
 * calls only the empty bindBase, so the tint is applied only when update runs.
 */
package app.article.holder

import android.view.View
import androidx.core.view.children
import app.model.BaseDisplayModel
import app.reader.content.AdvertAdapter.AdItem
import app.reader.content.AdvertAdapter.AdViewHolder
import app.theme.getSurfaceTintList
import app.ui.binding.ShimmerListBinding

class TintedViewHolder(
    view: View
) : AdViewHolder(view) {

    private val binding = ShimmerListBinding.bind(view)

    override fun render(model: BaseDisplayModel) {
        bindBase(model as AdItem)
    }

    override fun update(model: BaseDisplayModel) {
        applyTint(model as AdItem)
    }

    fun bindBase(model: AdItem) {
    }

    fun applyTint(model: AdItem) {
        val context = itemView.context
        val surfaceColor =
            model.displayMode.getSurfaceTintList(context)
        // Only the direct children of the container are tinted; deeper descendants keep their own
        // tint.
        binding.shimmerContainer.children.forEach {
            it.backgroundTintList = surfaceColor
        }
    }
}
