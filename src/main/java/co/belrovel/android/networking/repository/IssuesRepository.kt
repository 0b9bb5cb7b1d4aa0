/*
 * Builds one relative path per query and passes it to networkFileCache.cacheAndRetrieve, along
 * with a serializer, a ServiceDependence value and the caller's cache strategy, then returns the
 * resulting Flow. The same path string serves as the cache key and, inside the fetch lambda, as
 * the request path sent to api, so the two stay in step. Issue lists use ListSerializer over
 * IssueEntity, while single issues and selections use their own serializers.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.entity.IssueSelectionEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService

class IssuesRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) {

    /**
     * This is the only query here that passes ServiceDependence.Application; every other method in
     * this class passes UserGroup.
     */
    fun getIssuesForPublication(
        publicationId: Int,
        indexStart: Int,
        size: Int,
        cacheStrategy: CacheStrategy
    ): Flow<List<IssueEntity>> {
        // The query string is part of the path, so each page gets its own key; for example,
        // publicationId 7, indexStart 20 and size 10 give publications/7/issues?from=20&size=10.
        val cacheFilePath = "publications/${publicationId}/issues?from=${indexStart}&size=${size}"

        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            ServiceDependence.Application,
            ListSerializer(IssueEntity.serializer()),
            cacheStrategy
        ) {
            // The page response is unwrapped to its collection field, which has to match the
            // List<IssueEntity> described by ListSerializer.
            api.getIssuesPage(cacheFilePath)
                .collection
        }
    }

    fun getIssuesSelection(selectionId: Int, cacheStrategy: CacheStrategy): Flow<IssueSelectionEntity> {
        val cacheFilePath = "issues/selections/$selectionId"

        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            ServiceDependence.UserGroup,
            IssueSelectionEntity.serializer(),
            cacheStrategy
        ) {
            api.getIssueSelection(cacheFilePath)
        }
    }

    fun getLastIssueByPublicationId(publicationId: Int, cacheStrategy: CacheStrategy): Flow<IssueEntity> {
        val cacheFilePath = "publications/$publicationId/lastIssue"

        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            ServiceDependence.UserGroup,
            IssueEntity.serializer(),
            cacheStrategy
        ) {
            api.getIssueDetail(cacheFilePath)
        }
    }

    fun getLastIssueByPublicationName(publicationName: String, cacheStrategy: CacheStrategy): Flow<IssueEntity> {
        // This has the same path shape as getLastIssueByPublicationId, so a name of "12" gives the
        // same key as id 12.
        val cacheFilePath = "publications/$publicationName/lastIssue"

        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            ServiceDependence.UserGroup,
            IssueEntity.serializer(),
            cacheStrategy
        ) {
            api.getIssueDetail(cacheFilePath)
        }
    }

    fun getLatestIssues(storeId: Int, cacheStrategy: CacheStrategy): Flow<List<IssueEntity>> {
        val cacheFilePath = "publications/lastIssues/storeId/$storeId"

        return networkFileCache.cacheAndRetrieve(
            cacheFilePath,
            ServiceDependence.UserGroup,
            ListSerializer(IssueEntity.serializer()),
            cacheStrategy
        ) {
            api.getIssues(cacheFilePath)
        }
    }
}
