/*
 * Turns a category block into one horizontal carousel of topic cards. buildModels accepts only
 * Block.Spaces and then branches on the card state. An error gives no models, loading gives a
 * carousel of placeholders, and a loaded list gives a carousel of real cards. Both carousels use
 * the topic cell width from the home page spans and go through createCarousel with the same flag.
 */
package co.belrovel.android.blocks.ui.builder

import app.topics.TopicCardModel
import app.topics.TopicLoadingCardModel
import app.uimodels2.CardsState
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import com.airbnb.epoxy.EpoxyModel

public class CategoryCarouselBlockBuilder : EpoxyModelBuilder {

    private fun loadingCarousel(
        params: EpoxyModelBuilderParams,
    ): EpoxyModel<*> {
        val spaceSize = params.homePageSpans.topicSpanCount

        // The range 0..6 is inclusive, so seven placeholders are built. The index makes each id
        // distinct and is also bound into the model.
        val list = (0..6).map {
            TopicLoadingCardModel()
                .id("topicLoadingCardWidgetModel_$it")
                .setCellWidth(spaceSize)
                .setBindInt(it)
        }

        return createCarousel(params, list, true)
    }

    private fun categoryCarousel(
        cards: CardsState.Loaded,
        params: EpoxyModelBuilderParams,
    ): EpoxyModel<*> {
        val spaceSize = params.homePageSpans.topicSpanCount

        // Each card's wrapper gets the whole card list, the card's own index and the block index,
        // and is handed to the item listener. The id joins index and card id, so the first card's
        // id starts with "category0_".
        val list = cards.cards.mapIndexed { index, card ->
            TopicCardModel()
                .id("category" + index + "_" + card.id)
                .setUiModels(
                    UIModelsPositionsAndListener(
                        uiModels = cards.cards,
                        position = index,
                        blockPosition = params.indexBlock,
                        listener = params.itemListener,
                    ),
                )
                .setCellWidth(spaceSize)
        }

        return createCarousel(params, list, true)
    }

    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams
    ): List<EpoxyModel<*>> {
        // Any other block type yields an empty list instead of failing.
        val blockAsSpaces = this as? Block.Spaces ?: return emptyList()

        return when (val uiModel = blockAsSpaces.uiModel) {
            is CardsState.Error -> emptyList()
            is CardsState.Loading -> modelListOf(loadingCarousel(params = epoxyModelBuilderParams))
            is CardsState.Loaded -> modelListOf(categoryCarousel(cards = uiModel, params = epoxyModelBuilderParams))
        }
    }
}
