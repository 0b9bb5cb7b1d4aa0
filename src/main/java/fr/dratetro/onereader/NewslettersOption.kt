/*
 * Opens issues and article lists in the reader for the ReaderNavigator contract. Opening an issue
 * first drops the download entry of an issue that is not yet downloaded. It then picks full or
 * extract mode from the user's access and passes the converted issue to ReaderLauncher. Article
 * lists are converted and passed on with their index and properties unchanged.
 */
package fr.dratetro.onereader

import android.app.Activity
import app.mapper.ArticleMapper
import app.mapper.toLKIssue
import app.navigation4.ReaderNavigator
import app.reader2.ReaderLauncher
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.models.Article
import co.belrovel.android.models.Issue
import javax.inject.Inject
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.model.LKReaderDocument

class NewslettersOption @Inject constructor(
    private val hasUserFullAccessToIssueUseCase: IssueAccessUseCase,
    private val articleConverter: ArticleMapper
) : ReaderNavigator {
    override fun openIssue(activity: Activity, issue: Issue) {
        val downloadManager = IssueDownloadManager.getInstance()
        // For an issue not marked as downloaded, the entry is fetched or created and then removed
        // at once, so the manager holds no download for it when the reader opens.
        if (!downloadManager.isIssueDownloaded(issue.id)) {
            downloadManager.getOrCreateDownload(issue.id, issue.publicationId, null).also {
                downloadManager.removeDownload(it)
            }
        }
        // The use case returns a Result, and getOrDefault(false) turns a failure into no access,
        // so an error opens the issue in extract mode rather than full mode.
        val mode = if (
            hasUserFullAccessToIssueUseCase(
                IssueAccessParams(
                    issueId = issue.id,
                    publicationId = issue.publicationId
                )
            )
                .getOrDefault(false)
        ) {
            LKReaderDocument.ReaderMode.READER_MODE_FULL
        } else {
            LKReaderDocument.ReaderMode.READER_MODE_EXTRACT
        }
        ReaderLauncher.openIssue(activity, issue.toLKIssue(), mode, null)
    }

    override fun openArticles(
        activity: Activity,
        articles: List<Article>,
        currentIndex: Int,
        properties: java.util.HashMap<String, Any>
    ) {
        ReaderLauncher.openArticles(activity, articleConverter.convertArticles(articles), currentIndex, properties)
    }
}
