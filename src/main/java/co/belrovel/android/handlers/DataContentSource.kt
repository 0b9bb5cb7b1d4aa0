/*
 * Declares a source that streams paginated content for a content type and identifier, using
 * CACHE_AND_NETWORK as the cache strategy unless another is passed.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.PaginatedContent
import kotlinx.coroutines.flow.Flow

interface DataContentSource {
    fun getDataContent(
        contentType: String,
        contentIdentifier: String,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<PaginatedContent>
}
