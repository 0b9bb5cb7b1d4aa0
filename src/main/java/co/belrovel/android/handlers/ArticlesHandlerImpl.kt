/*
 * Streams one article from ArticleDataSource, converting each emission with toArticle and the
 * optional template override.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Article
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger as LKLogger
import entitymapper.toArticle
import data.remote.ArticleDataSource

class ArticlesHandlerImpl @Inject constructor(
    private val articlesRepository: ArticleDataSource,
) : ArticlesHandler {

    override suspend fun loadArticle(articleId: String, overrideTemplateId: Int?): Flow<Article?> {
        // Source errors are logged, then the flow completes with no further emissions; map errors
        // are not caught.
        return articlesRepository
            .getArticle(articleId)
            .catch { e -> LKLogger.d(e) }
            .map { it.toArticle(overrideTemplateId) }
    }
}
