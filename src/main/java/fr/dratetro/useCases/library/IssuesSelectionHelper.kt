package fr.dratetro.useCases.library

import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.useCases.issueList.LKIssueListFragment

/**
 * The issues a library page has selected in edition mode (written from the page's calls): it marks
 * and unmarks them, counts them, tells whether they are all or none downloaded, downloads them
 * through the app's download manager, and knows the issue list it resets once an edition is done.
 */
class IssuesSelectionHelper {
    private val selectedIssues = LinkedHashMap<Int, LKIssue>()
    private var listener: LKIssueListFragment? = null

    fun setListener(listener: LKIssueListFragment?) {
        this.listener = listener
    }

    fun getListener(): LKIssueListFragment? = listener

    fun getSelectedIssues(): List<LKIssue> = selectedIssues.values.toList()

    fun getSelectedCount(): Int = selectedIssues.size

    fun markIssues(issues: List<LKIssue>) {
        issues.forEach { selectedIssues[it.issueId] = it }
    }

    fun unmarkIssues(issues: List<LKIssue>) {
        issues.forEach { selectedIssues.remove(it.issueId) }
    }

    fun clearSelection() {
        selectedIssues.clear()
    }

    fun isAllDownloaded(): Boolean =
        selectedIssues.keys.all { IssueDownloadManager.getInstance().isIssueDownloaded(it) }

    fun isNoneDownloaded(): Boolean =
        selectedIssues.keys.none { IssueDownloadManager.getInstance().isIssueDownloaded(it) }

    /** Starts the download of each selected issue not downloaded yet. */
    fun downloadSelectedIssues() {
        val manager = IssueDownloadManager.getInstance()
        selectedIssues.values.filterNot { manager.isIssueDownloaded(it.issueId) }.forEach {
            manager.startDownload(manager.getOrCreateDownload(it.issueId, it.publicationId))
        }
    }
}
