package app.di.providers

import app.repository.IssueDao
import fr.dratetro.reader.manager.issueDownload.IssueDownloadRepositoryImpl

object IssueDownloadModule {
    /**
     * The download repository implementation is handed out wherever an IssueDao is requested.
     */
    fun bindIssueDownloadRepository(issueDownloadRepositoryImpl: IssueDownloadRepositoryImpl): IssueDao = issueDownloadRepositoryImpl
}
