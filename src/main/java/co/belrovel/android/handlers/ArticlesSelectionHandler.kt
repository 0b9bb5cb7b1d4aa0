/*
 * Fetches an article selection by id, passes the store provider's store count to the repository,
 * and maps each emitted entity to the domain model.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.ArticlesSelection
import co.belrovel.android.networking.repository.ArticleSelectionRepository
import entitymapper.toArticlesSelection
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class ArticlesSelectionHandler @Inject constructor(private val repository: ArticleSelectionRepository, private val storesHandler: StoreProvider) {

    fun fetchArticlesSelection(id: Int, cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY): Flow<ArticlesSelection> {
        // Only exceptions thrown while building the flow fall back to an empty flow; errors raised
        // during collection still reach the collector.
        return try {
            repository.articleSelection(id, storesHandler.getStoreCount(), cacheStrategy).map { it.toArticlesSelection() }
        } catch (error: Exception) {
            emptyFlow()
        }
    }
}
