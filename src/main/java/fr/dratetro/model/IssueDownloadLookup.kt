package fr.dratetro.model

import fr.dratetro.reader.manager.issueDownload.DownloadManager2
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload

/**
 * The download record of one issue, null when there is none (the older IssueDownloadManager's
 * getIssueDownload, which DownloadManager2 lacks; written from LKIssueFilterHelper's call).
 */
fun DownloadManager2.getIssueDownload(issueId: Int, publicationId: Int): LKIssueDownload? =
    getAllDownloads().firstOrNull { it.issueId == issueId && it.publicationId == publicationId }
