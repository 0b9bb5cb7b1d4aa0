/*
 * Turns CollectionData into Epoxy models. Loaded data becomes one card per collection, each
 * sharing the same listener. The CollectionKind state becomes six loading placeholders, and Empty
 * throws, so callers must filter it out before `setData`.
 */
package co.belrovel.android.widgets.collections

import com.airbnb.epoxy.TypedEpoxyController
import model.CollectionData

class CollectionCardsController constructor(
    private val listener: CollectionCardListener
) : TypedEpoxyController<CollectionData>() {

    private fun addLoadedCards(data: CollectionData.Loaded) {
        data.collections.forEach { collectionUIModel ->
            CollectionCardModel()
                .id(collectionUIModel.id)
                .uiModelAndListener(
                    CollectionCardWidget.UiModelAndListener(
                        uiModel = collectionUIModel,
                        listener = listener
                    )
                )
                .addTo(this)
        }
    }

    /**
     * The inclusive range 0..5 gives six placeholders with ids "loading_0" through "loading_5".
     */
    private fun addLoadingCards() {
        (0..5).forEach { idx: Int ->
            LoadingCollectionCardModel()
                .index(idx)
                .id("loading_$idx")
                .addTo(this)
        }
    }

    override fun buildModels(data: CollectionData) {
        when {
            data is CollectionData.Loaded -> addLoadedCards(data)
            data == CollectionData.CollectionKind -> addLoadingCards()
            // `error` throws IllegalStateException, which aborts the model build.
            data == CollectionData.Empty -> error("Handled in Widget")
        }
    }
}
