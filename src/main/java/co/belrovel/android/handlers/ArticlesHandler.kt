/*
 * Wraps an article data source and turns its entity flows into flows of app-model articles,
 * summaries and pages. Results are mapped with the entitymapper extensions, and most methods
 * replace a failure with an empty result, though they do it in different places: some catch errors
 * inside the flow, one only catches errors thrown while building it, and some have no catch. The
 * blocking getter builds on the issue-articles flow and returns its first emission.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.PaginationCollection
import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticleSummary
import co.belrovel.android.networking.entity.ArticleEntity
import data.remote.ArticleDataSource
import entitymapper.toArticle
import entitymapper.toArticleStatus
import entitymapper.toArticleSummary
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.Logger

class ArticlesHandler @Inject constructor(private val articlesRepository: ArticleDataSource) {

    fun clearIssueArticlesCache(issueId: Int) {
        // Returns at once while prefetchIssueArticles runs in a new IO scope that nothing keeps,
        // so callers cannot wait for it or cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            articlesRepository.prefetchIssueArticles(issueId)
        }
    }

    fun getDataCuratedArticles(
        storeId: Int,
        type: Int,
        concepts: List<String>,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<List<Article>> {
        // The try only covers building the flow, so errors raised later during collection still
        // reach the collector; a null list from the source becomes an empty list.
        return try {
            articlesRepository.getArticlesByConcepts(storeId, type, concepts, cacheStrategy)
                .map {
                    it.orEmpty().map { articleEntity -> articleEntity.toArticle() }
                }
        } catch (exception: Exception) {
            Logger.e(exception)
            flowOf(emptyList())
        }
    }

    fun getIssueArticles(issueId: Int, cacheStrategy: CacheStrategy): Flow<List<Article>> {
        // A failure in the source flow emits an empty list before the flow completes.
        return articlesRepository.getIssueArticles(issueId, cacheStrategy)
            .map { it.collection?.map { entity -> entity.toArticle() } ?: emptyList() }
            .catch { emit(emptyList<Article>()) }
    }

    suspend fun getRecommendedArticles(): Flow<List<Article>> {
        // The catch sits before map, so an upstream error is logged and the flow ends without
        // emitting; errors raised while mapping are not caught.
        return articlesRepository.getRecommendedArticles()
            .catch { throwable -> Logger.e(throwable) }
            .map { list ->
                list.orEmpty().map { entity ->
                    val article = entity.article.toArticle()
                    // Each article takes its status from the paired entity's status rather than
                    // from its mapped article.
                    article.copy(status = entity.status.toArticleStatus())
                }
            }
    }

    fun getSummaryArticles(
        issueId: Int,
        from: Int = 0,
        size: Int = 100,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<PaginationCollection<ArticleSummary>> {
        // A null page or null collection gives an empty PaginationCollection; by default this asks
        // for items 0 to 99.
        return articlesRepository.getArticleSummaries(issueId, from, size, cacheStrategy)
            .map { entity ->
                PaginationCollection(entity?.collection.orEmpty().map { item -> item.toArticleSummary() })
            }
            .catch { emit(PaginationCollection(emptyList<ArticleSummary>())) }
    }

    // Blocks the calling thread until the first emission of the issue articles.
    fun getSyncIssueArticles(issueId: Int, cacheStrategy: CacheStrategy): ArrayList<Article> {
        val articles = arrayListOf<Article>()

        runBlocking {
            val deferredIssueArticles = async {
                // Because getIssueArticles turns errors into an empty list, a failure returns an
                // empty list here; a flow that completes without emitting makes first() throw
                // NoSuchElementException.
                return@async getIssueArticles(issueId, cacheStrategy).first()
            }
            val issueArticles = deferredIssueArticles.await()
            articles.addAll(issueArticles)
        }
        return articles
    }

    fun getWidgetArticles(): Flow<List<Article>> {
        return articlesRepository.getArticles(CacheStrategy.CACHE_AND_NETWORK)
            .catch { throwable ->
                Logger.e(throwable)
                // After an error this single empty list runs through map, so collectors see one
                // empty article list.
                emit(emptyList<ArticleEntity>())
            }
            .map {
                it.map { articleEntity -> articleEntity.toArticle() }
            }
    }

    fun loadArticle(articleId: String, overrideTemplateId: Int?): Flow<Article> {
        // Null emissions are dropped, so nothing is emitted until an entity exists; errors reach
        // the collector.
        return articlesRepository.getArticle(articleId)
            .filterNotNull()
            .map { it.toArticle(overrideTemplateId) }
    }

    fun getSelroTixKey(issueId: Int): String {
        return articlesRepository.getIssueKey(issueId)
    }
}
