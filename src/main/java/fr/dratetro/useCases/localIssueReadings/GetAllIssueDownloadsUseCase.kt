/*
 * Exposes the completed issue downloads from the `IssueDownloadManager` singleton as an injectable
 * call.
 */
package fr.dratetro.useCases.localIssueReadings

import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import javax.inject.Inject

class GetAllIssueDownloadsUseCase @Inject constructor() {
    fun getIssueDownloads(): List<LKIssueDownload> {
        return IssueDownloadManager.getInstance().getCompletedDownloads()
    }
}
