/*
 * Fetches content selected by a type and identifier as a Flow under a CacheStrategy; emissions may
 * be null.
 */
package data.remote

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.PaginatedContentEntity
import kotlinx.coroutines.flow.Flow

interface PaginatedContentSource {
    fun getPaginatedContent(
        contentType: String,
        contentIdentifier: String,
        cacheStrategy: CacheStrategy,
    ): Flow<PaginatedContentEntity?>
}
