/*
 * Serves article data from two ApiService clients by passing every read through
 * NetworkFileCache.cacheAndRetrieve. Each call gives that cache a path, a ServiceDependence, a
 * serializer, a CacheStrategy and a lambda that performs the HTTP call. Each method builds an
 * endpoint string and uses it, sometimes with its query values, as the cache path. Responses are
 * handled in one of two ways: getArticle and getArticles throw when a call fails or returns no
 * body, while the other status-checking methods log the problem and return an empty value.
 * getIssueKey, prefetchIssueArticles and getIssueArticles share one path and dependence, so they
 * all address the same cached issue entry.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.ArticleSummaryEntity
import co.belrovel.android.networking.entity.ArticlesEntity
import co.belrovel.android.networking.entity.IssueArticlesEntity
import co.belrovel.android.networking.entity.PaginationCollectionEntity
import co.belrovel.android.networking.entity.RecommendedArticleEntity
import data.remote.ArticleDataSource
import http.MediaTypes
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import logging.Logger
import network.ApiService
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject

/**
 * apiB2c serves the content, article and issue endpoints, and apiUser serves the "me/" endpoints.
 */
class ArticlesRepositoryImpl @Inject constructor(
    private val apiB2c: ApiService,
    private val apiUser: ApiService,
    private val networkFileCache: NetworkFileCache,
) : ArticleDataSource {

    override fun getArticle(articleId: String, useCache: Boolean): Flow<ArticleEntity> {
        val endPoint = "articles/$articleId"
        // A useCache value of true maps to CACHE_AND_NETWORK, and false maps to NETWORK_ONLY.
        return networkFileCache.cacheAndRetrieve(
            path = endPoint,
            serviceDependence = serviceDependence,
            serializer = ArticleEntity.serializer(),
            cacheStrategy = if (useCache) CacheStrategy.CACHE_AND_NETWORK else CacheStrategy.NETWORK_ONLY,
        ) {
            apiB2c.getArticle(endPoint).let {
                if (it.isSuccessful) {
                    // Both a null body and an unsuccessful status end in an exception thrown from
                    // inside the lambda, not in a fallback value.
                    it.body()
                        ?: throw Exception("No content for the given article id: $articleId")
                } else {
                    throw Exception("${it.message()}  ${it.code()}")
                }
            }
        }
    }

    override fun getArticlesByConcepts(
        storeId: Int,
        type: Int,
        concepts: List<String>,
        cacheStrategy: CacheStrategy,
    ): Flow<List<ArticleEntity>> {
        // The cache path holds the concepts list as List.toString, so ["a","b"] gives
        // "concepts=[a, b]". Different lists, or the same items in another order, get separate
        // cache entries.
        return networkFileCache.cacheAndRetrieve(
            path = "me/articles?store=$storeId&type=$type&concepts=$concepts",
            serviceDependence = ServiceDependence.Profile,
            serializer = ListSerializer(ArticleEntity.serializer()),
            cacheStrategy = cacheStrategy,
        ) {
            // The request itself gets the bare "me/articles" path, with the store, type and
            // concepts passed as separate arguments.
            apiUser.getArticlesByStore("me/articles", storeId, type, concepts).let {
                if (it.isSuccessful) {
                    // Here a missing body or a failed call is logged and turned into an empty
                    // list, so the lambda returns normally with no results.
                    it.body() ?: run {
                        Logger.w(Exception("No content for data curated articles"))
                        emptyList()
                    }
                } else {
                    Logger.error(Exception("${it.message()}  ${it.code()}"))
                    emptyList()
                }
            }
        }
    }

    override fun getArticles(cacheStrategy: CacheStrategy): Flow<List<ArticleEntity>> {
        val endPoint = "content/widget/articles"
        return networkFileCache.cacheAndRetrieve(
            path = endPoint,
            serviceDependence = ServiceDependence.UserGroup,
            serializer = ListSerializer(ArticleEntity.serializer()),
            cacheStrategy = cacheStrategy,
        ) {
            apiB2c.getArticles(endPoint).let {
                if (it.isSuccessful) {
                    // Only the collection field of the response body is returned. A body whose
                    // collection is null throws, just as a missing body does.
                    it.body()?.collection
                        ?: throw Exception("No content for Articles Widget")
                } else {
                    throw Exception("${it.message()}  ${it.code()}")
                }
            }
        }
    }

    /**
     * This method is marked suspend but only builds the Flow, and it always uses
     * CACHE_AND_NETWORK.
     */
    override suspend fun getRecommendedArticles(): Flow<List<RecommendedArticleEntity>> {
        val endPoint = "me/recommendation/articles"
        return networkFileCache.cacheAndRetrieve(
            path = endPoint,
            serviceDependence = ServiceDependence.Profile,
            serializer = ListSerializer(RecommendedArticleEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
        ) {
            apiUser.getRecommendedArticles(endPoint).let {
                if (it.isSuccessful) {
                    it.body() ?: run {
                        Logger.w(Exception("No content for recommended articles"))
                        emptyList()
                    }
                } else {
                    Logger.error(Exception("${it.message()}  ${it.code()}"))
                    emptyList()
                }
            }
        }
    }

    /**
     * Returns the cache file location for the same path and dependence that getIssueArticles uses,
     * so it names that method's cached file for the issue.
     */
    override fun getIssueKey(issueId: Int): String {
        val endPoint = "reading/issues/$issueId/articles"
        return networkFileCache.getCacheFilePath(path = endPoint, serviceDependence = serviceDependence)
    }

    /**
     * This method only clears the cache entry that getIssueArticles uses for the issue. Nothing is
     * requested from the network here.
     */
    override suspend fun prefetchIssueArticles(issueId: Int) {
        val endPoint = "reading/issues/$issueId/articles"
        networkFileCache.clearCacheForPath(path = endPoint, serviceDependence = serviceDependence)
    }

    override fun getIssueArticles(issueId: Int, cacheStrategy: CacheStrategy): Flow<IssueArticlesEntity> {
        val endPoint = "reading/issues/$issueId/articles"
        return networkFileCache.cacheAndRetrieve(
            path = endPoint,
            serviceDependence = serviceDependence,
            serializer = IssueArticlesEntity.serializer(),
            cacheStrategy = cacheStrategy,
        ) {
            apiB2c.getIssueArticles(endPoint).let {
                if (it.isSuccessful) {
                    it.body() ?: run {
                        Logger.w(Exception("No articles available for the given issueId"))
                        // A null body becomes an IssueArticlesEntity with an empty list, and a
                        // failed call becomes the same value below.
                        IssueArticlesEntity(listOf())
                    }
                } else {
                    Logger.error(Exception("${it.message()}  ${it.code()}"))
                    IssueArticlesEntity(listOf())
                }
            }
        }
    }

    override fun getArticlesByPublications(
        from: Int,
        count: Int,
        publicationIds: List<Int>,
    ): Flow<List<ArticleEntity>> {
        val endPoint = "articles/live?size=$count&from=$from"
        // The body is the list's toString, so listOf(3, 7) sends "[3, 7]" with the content type
        // from MediaTypes.contentType().
        val body = publicationIds.toString().toRequestBody(MediaTypes.contentType())
        // the cache key also carries the publication ids sent in the body
        return networkFileCache.cacheAndRetrieve(
            path = endPoint + publicationIds.toString(),
            serviceDependence = serviceDependence,
            serializer = ListSerializer(ArticleEntity.serializer()),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
        ) {
            // The lambda returns postArticlesRaw's result directly, with no status check or
            // fallback in this method.
            apiB2c.postArticlesRaw(endPoint, body)
        }
    }

    override fun getArticleSummaries(
        issueId: Int,
        from: Int,
        size: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<PaginationCollectionEntity<ArticleSummaryEntity>> {
        val endPoint = "issues/$issueId/summary/articles"
        // The cache path includes from and size, so issue 5 with from 0 and size 20 gives
        // "issues/5/summary/articles?from=0&size=20". Each page is therefore cached on its own.
        return networkFileCache.cacheAndRetrieve(
            path = "$endPoint?from=$from&size=$size",
            serviceDependence = ServiceDependence.UserGroup,
            serializer = PaginationCollectionEntity.serializer(ArticleSummaryEntity.serializer()),
            cacheStrategy = cacheStrategy,
        ) {
            apiB2c.getArticleSummaries(endPoint, from, size).let {
                if (it.isSuccessful) {
                    it.body() ?: run {
                        Logger.w(Exception("No articles available for the given issueId"))
                        PaginationCollectionEntity(listOf())
                    }
                } else {
                    Logger.error(Exception("${it.message()}  ${it.code()}"))
                    // Both failure branches return a PaginationCollectionEntity with an empty
                    // list, so callers get an empty page instead of an error.
                    PaginationCollectionEntity(listOf())
                }
            }
        }
    }

    /**
     * This dependence is shared by getArticle, getIssueKey, prefetchIssueArticles,
     * getIssueArticles and getArticlesByPublications. Changing it moves all of their cache entries
     * together, which keeps the three issue methods pointing at the same entry.
     */
    private val serviceDependence = ServiceDependence.UserGroup
}
