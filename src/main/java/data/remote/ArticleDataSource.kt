/*
 * Declares remote reads for articles, each returned as a Flow: single articles, paged summaries of
 * an issue, an issue's full article set, recommendations, and lookups by concept or publication.
 * Several reads take a CacheStrategy, while getArticle takes a boolean cache flag that defaults to
 * true.
 */
package data.remote

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.ArticleSummaryEntity
import co.belrovel.android.networking.entity.IssueArticlesEntity
import co.belrovel.android.networking.entity.PaginationCollectionEntity
import co.belrovel.android.networking.entity.RecommendedArticleEntity
import kotlinx.coroutines.flow.Flow

interface ArticleDataSource {
    fun getArticle(articleId: String, useCache: Boolean = true): Flow<ArticleEntity>
    fun getArticles(cacheStrategy: CacheStrategy): Flow<List<ArticleEntity>>
    /**
     * Pages one issue's summaries by a start offset and a page size; the flow may emit null.
     */
    fun getArticleSummaries(
        issueId: Int,
        from: Int,
        size: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<PaginationCollectionEntity<ArticleSummaryEntity>?>

    fun getIssueArticles(
        issueId: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<IssueArticlesEntity>

    fun getIssueKey(issueId: Int): String
    suspend fun getRecommendedArticles(): Flow<List<RecommendedArticleEntity>?>
    fun getArticlesByConcepts(
        storeId: Int,
        type: Int,
        concepts: List<String>,
        cacheStrategy: CacheStrategy,
    ): Flow<List<ArticleEntity>?>

    suspend fun prefetchIssueArticles(issueId: Int)

    fun getArticlesByPublications(
        from: Int,
        count: Int,
        publicationIds: List<Int>,
    ): Flow<List<ArticleEntity>?>
}
