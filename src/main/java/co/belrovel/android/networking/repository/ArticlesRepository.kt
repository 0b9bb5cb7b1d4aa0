package co.belrovel.android.networking.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.ArticleSummaryEntity
import co.belrovel.android.networking.entity.IssueArticlesEntity
import co.belrovel.android.networking.entity.PaginationCollectionEntity
import co.belrovel.android.networking.entity.RecommendedArticleEntity
import kotlinx.coroutines.flow.Flow

/**
 * What ArticlesRepositoryImpl serves; written from that implementation.
 */
interface ArticlesRepository {
    fun getArticle(articleId: String, useCache: Boolean): Flow<ArticleEntity>
    fun getDataCuratedArticles(storeId: Int, type: Int, concepts: List<String>, cacheStrategy: CacheStrategy): Flow<List<ArticleEntity>>
    fun getWidgetArticles(cacheStrategy: CacheStrategy): Flow<List<ArticleEntity>>
    suspend fun getRecommendedArticles(): Flow<List<RecommendedArticleEntity>>
    fun getIssueKey(issueId: Int): String
    suspend fun prefetchIssueArticles(issueId: Int)
    fun getIssueArticles(issueId: Int, cacheStrategy: CacheStrategy): Flow<IssueArticlesEntity>
    fun getNewsFeedMediaArticles(from: Int, count: Int, publicationIds: List<Int>): Flow<List<ArticleEntity>>
    fun getSummaryArticles(issueId: Int, from: Int, size: Int, cacheStrategy: CacheStrategy): Flow<PaginationCollectionEntity<ArticleSummaryEntity>>
}
