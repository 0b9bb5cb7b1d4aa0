/*
 * Shimmer placeholder row for the rubric list. render binds only RubricLoadingState items: it sets
 * the content opacity and switches the shimmer on or off from isLoading. update only re-tints the
 * content background for the current display mode.
 */
package app.reader.cards

import android.view.View
import app.article.RubricLoadingState
import app.article.holder.ArticleNativePageHolder
import app.model.BaseDisplayModel
import app.theme.DisplayModePalette.getSurfaceTintList
import app.ui.binding.ShimmerBinding
import feed.RubricAdapter

class BindingViewHolder(itemView: View) : RubricAdapter.RubricViewHolder(itemView) {
    private val binding: ShimmerBinding = ShimmerBinding.bind(itemView)

    /**
     * The cast throws ClassCastException if the model is not a RubricItem.
     */
    override fun render(model: BaseDisplayModel) = bindModel(model as RubricAdapter.RubricItem)

    override fun update(model: BaseDisplayModel) = bindColors(model as RubricAdapter.RubricItem)

    internal fun bindModel(model: RubricAdapter.RubricItem) {
        // Other RubricItem types return with the views unchanged; the two bare expressions below
        // have no effect.
        if (model !is RubricLoadingState) {
            ArticleNativePageHolder.TAG
            // Diagnostic message only; nothing is logged
            "onModelBound: model wrong type $model"
            return
        }

        // The first row in the adapter is fully opaque, and every later shimmer row is drawn at
        // 60% opacity.
        binding.contentView.alpha = if (bindingAdapterPosition == 0) 1f else .6f
        binding.root.showShimmer(model.isLoading)
    }

    internal fun bindColors(model: RubricAdapter.RubricItem) {
        val context = itemView.context
        val mode = model.displayMode

        binding.contentView.backgroundTintList = getSurfaceTintList(mode, context)
    }
}
