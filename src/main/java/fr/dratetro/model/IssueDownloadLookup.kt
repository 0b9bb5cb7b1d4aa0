package fr.dratetro.model

import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload

/**
 * The download record of one issue, null when there is none (an older getIssueDownload, which
 * IssueDownloadManager lacks; written from LKIssueFilterHelper's call).
 */
fun IssueDownloadManager.getIssueDownload(issueId: Int, publicationId: Int): LKIssueDownload? =
    getAllDownloads().firstOrNull { it.issueId == issueId && it.publicationId == publicationId }
