/*
 * Supplies lists of issues for a store's numbered regions, its main region and its categories,
 * each as a Flow obtained from NetworkFileCache.cacheAndRetrieve. Every method builds one relative
 * path and uses it both as the cache path and as the argument to api.getIssues. All three ask for
 * the CACHE_AND_NETWORK strategy under the UserGroup service dependence and decode with a list
 * serializer of IssueEntity. The methods differ only in the path they build, so changing one path
 * moves both where that list is cached and what the network call requests.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew

import network.ApiService
import co.belrovel.android.networking.CNServiceDependence
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import javax.inject.Inject

class CategoryIssuesRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : CategoryIssuesRepository {

    override fun getIssuesForRegion(storeId: Int, regionId: Int): Flow<List<IssueEntity>> {
        // For storeId 3 and regionId 7 this gives "stores/3/regions/7/issues", which serves as
        // both the cache path and the request path.
        val cacheFilename = "stores/$storeId/regions/$regionId/issues"
        return networkFileCache.cacheAndRetrieve(
            path = cacheFilename,
            serviceDependence = CNServiceDependence.UserGroup,
            serializer = ListSerializer(IssueEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = { api.getIssues(cacheFilename) },
        )
    }

    override fun getIssuesForMainRegion(storeId: Int): Flow<List<IssueEntity>> {
        // The literal "main" segment stands where a numeric region id would go, so this path never
        // matches one built by getIssuesForRegion from an Int.
        val cacheFilename = "stores/$storeId/regions/main/issues"
        return networkFileCache.cacheAndRetrieve(
            path = cacheFilename,
            serviceDependence = CNServiceDependence.UserGroup,
            serializer = ListSerializer(IssueEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = { api.getIssues(cacheFilename) },
        )
    }

    override fun getIssuesForCategory(storeId: Int, categoryId: Int): Flow<List<IssueEntity>> {
        // Category issues sit under "categories" instead of "regions", so a category and a region
        // with the same id do not share a cache path.
        val cacheFilename = "stores/$storeId/categories/$categoryId/issues"
        return networkFileCache.cacheAndRetrieve(
            path = cacheFilename,
            serviceDependence = CNServiceDependence.UserGroup,
            serializer = ListSerializer(IssueEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
            networkRetrievalFunc = { api.getIssues(cacheFilename) },
        )
    }
}
