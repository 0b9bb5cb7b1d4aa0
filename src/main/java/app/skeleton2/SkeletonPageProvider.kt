/*
 * Maps each LocalPage to the fixed list of PageEntity blocks injected for it. All ten lists share
 * the type List<PageEntity>, so the qualifier annotations tell the javax.inject-based container
 * which binding fills each parameter. The lists are kept in private fields and handed out
 * unchanged by getPagesFor.
 */
package app.skeleton2

import co.belrovel.android.models.LocalPage
import co.belrovel.android.networking.entity.PageEntity
import javax.inject.Inject

/**
 * Parameter order plays no part in the mapping, because only the qualifier decides which list a
 * parameter receives. Swapping two annotations therefore swaps the pages returned for those
 * screens.
 */
class SkeletonPageProvider @Inject constructor(
    @SkeletonSettings settingsSkeleton: List<PageEntity>,
    @SkeletonNewsFeedMedia newsFeedMediaSkeleton: List<PageEntity>,
    @SkeletonMediaPage mediaPageSkeleton: List<PageEntity>,
    @SkeletonSavedArticle savedArticlesSkeleton: List<PageEntity>,
    @SkeletonUserLibraryIssues userLibraryIssuesSkeleton: List<PageEntity>,
    @SkeletonLibraryDownloadedIssues issuesDownloadedSkeleton: List<PageEntity>,
    @SkeletonLibraryPublicationIssues issuesLibraryPublicationSkeleton: List<PageEntity>,
    @SkeletonDownloadedIssuesForPublication issuesDownloadedForPublicationSkeleton: List<PageEntity>,
    @SkeletonFeatureToggle featureToggleSkeleton: List<PageEntity>,
    @SkeletonMochaHomePage mochaHomePageSkeleton: List<PageEntity>,
) {
    private val settingsPages = settingsSkeleton
    private val newsFeedMediaPages = newsFeedMediaSkeleton
    private val mediaPages = mediaPageSkeleton
    private val savedArticlesPages = savedArticlesSkeleton
    private val userLibraryIssuesPages = userLibraryIssuesSkeleton
    private val issuesDownloadedPages = issuesDownloadedSkeleton
    private val issuesLibraryPublicationPages = issuesLibraryPublicationSkeleton
    private val issuesDownloadedForPublicationPages = issuesDownloadedForPublicationSkeleton
    private val featureTogglePages = featureToggleSkeleton
    private val mochaHomePages = mochaHomePageSkeleton

    /**
     * The when has no else branch, so it compiles only while it covers every LocalPage entry, and
     * a new entry forces a mapping here. Each call returns the same list instance that was
     * injected.
     */
    fun getPagesFor(type: LocalPage): List<PageEntity> {
        return when (type) {
            LocalPage.SETTINGS -> settingsPages
            LocalPage.MEDIA_PAGE -> mediaPages
            LocalPage.SAVED_ARTICLES -> savedArticlesPages
            LocalPage.USER_LIBRARY_ISSUES -> userLibraryIssuesPages
            LocalPage.ISSUES_DOWNLOADED -> issuesDownloadedPages
            LocalPage.NEWSFEED_MEDIA -> newsFeedMediaPages
            LocalPage.ISSUES_LIBRARY_PUBLICATION -> issuesLibraryPublicationPages
            LocalPage.ISSUES_DOWNLOADS_FOR_PUBLICATION -> issuesDownloadedForPublicationPages
            LocalPage.FEATURE_TOGGLE -> featureTogglePages
            LocalPage.MOCHA_HOMEPAGE -> mochaHomePages
        }
    }
}
