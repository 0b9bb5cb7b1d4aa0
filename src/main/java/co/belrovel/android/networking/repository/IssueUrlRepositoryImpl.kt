/*
 * Fetches the page data for one issue through NetworkFileCache under a path built from the
 * publication and issue ids. The caller picks the cache strategy, and the service dependence is
 * User.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueUrlEntity
import data.remote.IssueUrlSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class IssueUrlRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) : IssueUrlSource {

    @Suppress("LongParameterList")
    override fun getIssueUrl(
        publicationId: Int,
        issueId: Int,
        baseValue: String,
        cacheStrategy: CacheStrategy
    ): Flow<IssueUrlEntity> {
        // For example, publicationId 3 and issueId 7 give "reading/publications/3/issues/7/pages".
        // baseValue is not part of this path.
        val path = "reading/publications/$publicationId/issues/$issueId/pages"
        // cacheStrategy is passed by position here, and it comes straight from the caller rather
        // than being fixed.
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.User,
            serializer = IssueUrlEntity.serializer(),
            cacheStrategy
        ) {
            // baseValue goes out as the baseValue header.
            api.getIssueUrl(url = path, baseValue = baseValue)
        }
    }
}
