/*
 * Contract to start and cancel issue downloads by integer id.
 */
package co.belrovel.android.domain.handlers

interface IssueDownloadHandler {
    suspend fun loadReadingDates()

    fun startDownload(issueId: Int)

    fun cancelAllDownloads()

    fun cancelDownload(issueId: Int)
}
