/*
 * Loads a page of live articles for one store, limited to the given publication ids. The page is
 * fetched with a POST and routed through the network file cache using a cache-and-network
 * strategy. Each emitted list of article entities is then mapped to domain articles.
 */
package fr.dratetro.useCases.newsFeed

import co.belrovel.android.models.Article
import network.ApiService
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ArticleEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import entitymapper.toArticle
import http.MediaTypes
import okhttp3.RequestBody.Companion.toRequestBody

class NewsFeedRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache
) : NewsFeedRepository {

    override fun getNewsFeedArticles(
        storeId: Int, from: Int, count: Int, publicationIds: List<Int>
    ): Flow<List<Article>> {
        // For example, storeId 5, from 20 and count 10 give
        // "stores/5/articles/live?size=10&from=20". With publications [3, 7], the cache key
        // becomes that path followed by "[3, 7]".
        val path = "stores/$storeId/articles/live?size=$count&from=$from"
        // The body is the list's Kotlin toString form, so [3, 7] is sent as the text "[3, 7]".
        val requestBody = publicationIds.toString().toRequestBody(MediaTypes.contentType())
        // The cache key also covers the requested publications
        return networkFileCache.cacheAndRetrieve(
            path + publicationIds,
            ServiceDependence.UserGroup,
            ListSerializer(ArticleEntity.serializer()),
            CacheStrategy.CACHE_AND_NETWORK
        ) {
            api.postArticlesRaw(path, requestBody)
        }.map { entities ->
            entities.map { it.toArticle() }
        }
    }
}
