/*
 * Makes IssueDownloadRepositoryImpl the object handed out wherever the singleton component is
 * asked for an IssueDao, adding no scope of its own.
 */
package app.di.providers

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.repository.IssueDao
import fr.dratetro.reader.manager.issueDownload.IssueDownloadRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
object IssueDownloadModule {
    @Provides
    fun bindIssueDownloadRepository(issueDownloadRepositoryImpl: IssueDownloadRepositoryImpl): IssueDao = issueDownloadRepositoryImpl
}
