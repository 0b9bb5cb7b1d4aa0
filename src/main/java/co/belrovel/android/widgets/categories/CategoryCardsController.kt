/*
 * Turns a CategoryListModel into Epoxy models. Each loaded category becomes a card model that
 * carries the full list, its own index and the shared listener, and the Loading state becomes
 * seven placeholder models. The Error state throws, so callers must not pass it to `setData`.
 */
package co.belrovel.android.widgets.categories

import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.ListPositionAndListener
import com.airbnb.epoxy.TypedEpoxyController
import uimodel.CategoryListModel
import uimodel.CategoryUiModel

class CategoryCardsController constructor(
    private val itemListener: BlockActionListener?
) : TypedEpoxyController<CategoryListModel>() {

    private fun addLoadedCards(data: CategoryListModel.Loaded) {
        // Model ids come from the category ids, and Epoxy expects ids within one build to be
        // distinct.
        data.categories.forEachIndexed { index: Int, categoryUiModel: CategoryUiModel ->
            CategoryCardModel()
                .apply { id(categoryUiModel.id) }
                .uiModelAndListener(
                    ListPositionAndListener(
                        data.categories,
                        index,
                        itemListener
                    )
                )
                .addTo(this)
        }
    }

    /**
     * The inclusive range 0..6 yields seven placeholders with ids "loading_0" through "loading_6".
     */
    private fun addLoadingCards() {
        (0..6).forEach { idx ->
            LoadingCategoryCardModel()
                .index(idx)
                .id("loading_$idx")
                .addTo(this)
        }
    }

    override fun buildModels(data: CategoryListModel) {

        when {
            data is CategoryListModel.Loaded -> addLoadedCards(data)
            data == CategoryListModel.Loading -> addLoadingCards()
            // `error` throws IllegalStateException during the model build.
            data == CategoryListModel.Error -> error("Handled in Widget")
        }
    }
}
