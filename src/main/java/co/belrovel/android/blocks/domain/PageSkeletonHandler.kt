/*
 * Gives injected callers access to issue selections, the latest issues and single articles by
 * delegating to the two repositories. It stores no state between calls, and only the latest-issues
 * path changes the emitted data.
 */
package co.belrovel.android.blocks.domain

import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.entity.IssueSelectionEntity
import co.belrovel.android.networking.repository.ArticlesRepositoryImpl
import co.belrovel.android.networking.repository.IssuesRepository
import entitymapper.toIssue
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PageSkeletonHandler @Inject constructor(
    private val issuesRepository: IssuesRepository,
    private val articleRepository: ArticlesRepositoryImpl,
    private val storesHandler: StoreProvider,
) {

    /**
     * Defaults to CacheStrategy.NETWORK_ONLY, as getLatestIssues does, and passes the strategy
     * through unchanged.
     */
    fun getIssueSelection(
        selectionId: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY,
    ): Flow<IssueSelectionEntity?> {
        return issuesRepository.getIssuesSelection(
            selectionId = selectionId,
            cacheStrategy = cacheStrategy,
        )
    }

    fun getLatestIssues(
        cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY
    ): Flow<List<Issue>> {
        // The store count is read once, when this method is called, not on each emission. Each
        // emitted entity list is converted element by element with toIssue, keeping its order.
        return issuesRepository
            .getLatestIssues(storesHandler.getStoreCount(), cacheStrategy)
            .map {
                it.map(IssueEntity::toIssue)
            }
    }

    /**
     * Unlike the issue methods, this takes no cache strategy: it always asks the repository to use
     * its cache, with the hash passed as the article id.
     */
    fun getArticle(articleHash: String): Flow<ArticleEntity?> {
        return articleRepository.getArticle(
            articleId = articleHash,
            useCache = true
        )
    }
}
