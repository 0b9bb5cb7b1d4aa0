/*
 * Binds a shimmer skeleton row shown while articles load. render() starts or stops the shimmer
 * from an ArticleLoadingState's isLoading flag. update() recolors the five placeholder views from
 * the model's display mode. Any other article item type leaves the row as it is.
 */
package app.reader.cards

import android.view.View
import app.article.ArticleLoadingState
import app.article.holder.ArticleNativePageHolder
import app.model.BaseDisplayModel
import app.theme.DisplayModePalette
import app.ui.binding.ShimmerSkeletonBinding
import feed.ArticleAdapter

internal class ThemeViewHolder(view: View) : ArticleAdapter.ArticleViewHolder(view) {

    private val binding = ShimmerSkeletonBinding.bind(view)

    override fun render(model: BaseDisplayModel) {
        bindModel(model as ArticleAdapter.ArticleItem)
    }

    override fun update(model: BaseDisplayModel) {
        bindTheme(model as ArticleAdapter.ArticleItem)
    }

    fun bindModel(model: ArticleAdapter.ArticleItem) {
        when (model) {
            is ArticleLoadingState -> binding.shimmerLayout.showShimmer(model.isLoading)
            else -> {
                ArticleNativePageHolder.TAG
                "onModelBound: model wrong type $model"
            }
        }
    }

    fun bindTheme(model: ArticleAdapter.ArticleItem) {
        val context = itemView.context
        val displayMode = model.displayMode

        // The palette's ripple color is painted as the plain background of placeholderView4.
        val dividerColor = DisplayModePalette.getRippleColor(displayMode, context)

        // setBackgroundColor replaces that view's background drawable with a flat color. The other
        // placeholders keep their drawable shapes and only have a tint applied.
        binding.placeholderView4.setBackgroundColor(dividerColor)

        // One tint list is shared by placeholders 1, 2, 3 and 5, so they always share the same
        // color for a given display mode.
        val dividerTintList = DisplayModePalette.getDividerTintList(displayMode, context)

        binding.placeholderView1.backgroundTintList = dividerTintList
        binding.placeholderView3.backgroundTintList = dividerTintList
        binding.placeholderView5.backgroundTintList = dividerTintList
        binding.placeholderView2.backgroundTintList = dividerTintList
    }
}
