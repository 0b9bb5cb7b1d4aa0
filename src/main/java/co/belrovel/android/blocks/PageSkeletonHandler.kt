/*
 * Wraps the home-page, issue and article repositories behind one injectable class. Each request
 * goes straight through and returns the repository's flow unchanged, except latest issues, which
 * are converted to Issue models. The store id for latest issues comes from StoresHandler2 at call
 * time, while loadHomePages takes it from the caller.
 */
package co.belrovel.android.blocks

import co.belrovel.android.handlers.StoresHandler2
import co.belrovel.android.models.Issue
import co.belrovel.android.networking.cache.CacheStrategy
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.HomePageEntity
import co.belrovel.android.networking.entity.IssueSelectionEntity
import co.belrovel.android.networking.repository.ArticlesRepositoryImpl
import co.belrovel.android.networking.repository.HomePageRepository
import co.belrovel.android.networking.repository.IssuesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mappers.IssuePurchaseInfoMapper
import javax.inject.Inject

class PageSkeletonHandler @Inject constructor(
    private val homePageRepository: HomePageRepository,
    private val issuesRepository: IssuesRepository,
    private val articlesRepository: ArticlesRepositoryImpl,
    private val storesHandler: StoresHandler2,
) {
    fun loadArticle(articleHash: String): Flow<ArticleEntity> {
        // Always passes false as the second argument, so callers cannot change it through this
        // method.
        return articlesRepository.getArticle(articleHash, false)
    }

    fun loadHomePages(storeId: Int, cacheStrategy: CacheStrategy): Flow<List<HomePageEntity>> {
        return homePageRepository.getHomePageSkeleton(storeId, cacheStrategy)
    }

    fun loadIssueSelection(
        selectionId: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY,
    ): Flow<IssueSelectionEntity> {
        return issuesRepository.getIssueSelection(selectionId, cacheStrategy)
    }

    /**
     * Defaults to NETWORK_ONLY, like loadIssueSelection. The store id is read when this method
     * runs, so after a store switch a new call is needed to get that store's issues.
     */
    fun getLatestIssues(cacheStrategy: CacheStrategy = CacheStrategy.NETWORK_ONLY): Flow<List<Issue>> {
        return issuesRepository.getIssues(storesHandler.currentStoreId(), cacheStrategy)
            .map { it.map(IssuePurchaseInfoMapper::toIssue) }
    }
}
