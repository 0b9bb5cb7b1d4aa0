/*
 * Answers the saved and available questions synchronously on the caller's thread. The two suspend
 * methods build their download lists on the caller's context and move to Dispatchers.IO only for
 * the queue change and its save. Every id in one call shares the given publicationId.
 */
package fr.dratetro.reader.manager.issueDownload

import app.repository.IssueDao
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adapts the repository interface onto the process-wide IssueDownloadManager; each call looks up or
 * creates the per-issue download objects first.
 */
class IssueDownloadRepositoryImpl @Inject constructor() : IssueDao {

    override fun isIssueSaved(issueId: Int, publicationId: Int): Boolean {
        // True when the download's state is LKIssueDownloadState.None; asking about an unknown
        // issue also registers a new download object.
        return IssueDownloadManager.getInstance().getOrCreateDownload(issueId, publicationId).state == LKIssueDownloadState.None
    }

    override fun isIssueAvailable(issueId: Int): Boolean {
        // True only when the issue's download has reached progress 1.
        return IssueDownloadManager.getInstance().isIssueDownloaded(issueId)
    }

    override suspend fun unloadIssues(
        issuesIds: List<Int>,
        publicationId: Int
    ) {
        val downloads = issuesIds.map {
            return@map IssueDownloadManager.getInstance().getOrCreateDownload(
                it, publicationId
            )
        } as ArrayList
        withContext(Dispatchers.IO) {
            // An empty id list reaches deleteDownloads as an empty list and returns without
            // saving.
            IssueDownloadManager.getInstance().deleteDownloads(downloads)
        }
    }

    override suspend fun downloadIssues(issuesIds: List<Int>, publicationId: Int) {
        val downloads = issuesIds.map {
            return@map IssueDownloadManager.getInstance().getOrCreateDownload(
                it, publicationId
            )
        } as ArrayList
        withContext(Dispatchers.IO) {
            // Hands the list to removeDownloads, which passes it to queue.enqueue and saves the
            // queue; an empty list does nothing.
            IssueDownloadManager.getInstance().removeDownloads(downloads)
        }
    }
}
