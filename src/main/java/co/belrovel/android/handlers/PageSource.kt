/*
 * Contract for loading page entities for a skeleton type under a given cache strategy, delivered
 * as a stream of lists.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.networking.entity.PageEntity
import kotlinx.coroutines.flow.Flow

interface PageSource {
    fun getPages(skeletonType: SkeletonType, cacheStrategy: CacheStrategy): Flow<List<PageEntity>>
}
