package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.PaginatedContentEntity
import kotlinx.coroutines.flow.Flow

/**
 * What DataContentRepositoryImpl serves; written from that implementation.
 */
interface DataContentRepository {
    fun getContent(contentType: String, contentIdentifier: String, cacheStrategy: CacheStrategy): Flow<PaginatedContentEntity>
}
