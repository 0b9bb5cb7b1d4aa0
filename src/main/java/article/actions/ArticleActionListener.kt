/*
 * Declares callbacks that a host implements to react to article and issue actions: opening,
 * clicking or asking for info on an article, requesting login, selecting issues, and
 * didSelectAction methods that each receive the issues a share, library, favorite, download or
 * removal action applies to.
 */
package article.actions

import android.app.Activity
import co.belrovel.android.models.Article
import co.belrovel.android.models.Issue
import co.belrovel.android.uimodels.IssueType

interface ArticleActionListener {
    fun onLoginRequested(activity: Activity)
    fun onArticleOpened(article: Article, screen: String?)
    fun onArticleLinkOpened(article: Article, screen: String?)
    fun onArticleClicked(article: Article?)
    fun onIssuesSelectedFrom(issues: List<Issue>?, fromIssueType: IssueType?)
    fun onIssuesSelected(issues: List<Issue>?)

    /**
     * Both the list and its elements may be null.
     */
    fun didSelectActionShare(issues: List<Issue?>?)
    fun didSelectActionAddToLibrary(issues: List<Issue?>?)
    fun didSelectActionAddToFavorite(issues: List<Issue?>?)
    fun didSelectActionDownload(issues: List<Issue?>?)
    fun didSelectActionRemoveFromReading(issues: List<Issue?>?)
    fun didSelectActionRemoveFromLibrary(issues: List<Issue?>?)
    fun didSelectActionRemoveFromFavorite(issues: List<Issue?>?)
    fun didSelectActionRemoveDownloads(issues: List<Issue?>?)

    fun onArticleInfo(article: Article)
}
