/*
 * Turns article-selection collections from a repository into flows of card data for the UI. Both
 * public methods map each entity the repository emits through the same private conversion, which
 * tints every card with the category color or an injected fallback. The related-cards path also
 * drops the current collection, and emits Empty when no category is given.
 */
package co.belrovel.android.collections

import android.graphics.Color
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.networking.entity.ArticlesSelectionsCollectionEntity
import co.belrovel.android.networking.repository.ArticlesSelectionsCollectionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import model.CollectionData
import model.CollectionUiModel

class CollectionCardsHandler @Inject constructor(
    private val storesHandler: StoresHandler,
    private val collectionRepository: ArticlesSelectionsCollectionRepository,
    private val collectionFallbackColor: Int
) {

    private fun ArticlesSelectionsCollectionEntity.toCollectionCards(): CollectionData.Loaded {
        val cards = this.articlesSelectionsPreview.map { preview ->
            val cardColor = this.category?.colorCode?.let { Color.parseColor(it) }
                ?: collectionFallbackColor
            return@map CollectionUiModel(preview.id, preview.title, preview.articleCount, preview.coverImageUrl, cardColor)
        }
        return CollectionData.Loaded(cards)
    }

    fun fetchArticlesSelectionsCollection(idCollection: Int): Flow<CollectionData> {
        return collectionRepository.getArticlesSelectionsCollection(idCollection).map { it.toCollectionCards() }
    }

    fun relatedCollectionCards(collectionId: Int, categoryId: Int?): Flow<CollectionData> {
        return if (categoryId != null) {
            // Filtering runs after conversion, so a category holding only this collection yields
            // Loaded with an empty list, not Empty.
            collectionRepository.getArticleSelectionsForCategoryId(categoryId)
                .map { it.toCollectionCards() }
                // Leave out the collection the related cards are shown for
                .map { cardCollection ->
                    cardCollection.copy(collections = cardCollection.collections.filter { it.id != collectionId })
                }
        } else {
            // Without a category the repository is never queried.
            flowOf(CollectionData.Empty)
        }
    }
}
