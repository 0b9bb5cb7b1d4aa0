/*
 * Wraps an issue URL lookup in a CompletableFuture so that callers outside coroutines can wait on
 * it. fetchIssueUrl launches on the settings dispatcher, takes only the first value emitted by
 * getIssueUrlPages and caps the wait at 60 seconds. Errors and timeouts both come back as
 * IssueUrlResult.Error, so the future completes with a value in those cases.
 */
package co.belrovel.android.handlers

import app.futures.launchFuture
import co.belrovel.android.AppSettings
import co.belrovel.android.model.CacheStrategy
import data.remote.IssueUrlSource
import entitymapper.toIssueUrl
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger

@Singleton
class IssueUrlHandlerImpl @Inject constructor(
    private val issueUrlRepository: IssueUrlSource,
    private val applicationInfo: AppSettings,
) : IssueUrlProvider {

    override fun fetchIssueUrl(
        publicationId: Int,
        issueId: Int,
        baseValue: String,
        cacheStrategy: CacheStrategy,
    ): CompletableFuture<IssueUrlResult> =
        applicationInfo.dispatcher.launchFuture {
            // A null result means the 60 second timeout expired
            withTimeoutOrNull(60_000) {
                // Exceptions from the flow surface here while awaiting first(), so they become an
                // Error inside the timeout instead of failing the future.
                try {
                    getIssueUrlPages(publicationId, issueId, baseValue, cacheStrategy).first()
                } catch (e: Exception) {
                    Logger.error(e, "Error fetching issue URL pages")
                    // A throwable without a localized message still produces a non-null text here.
                    IssueUrlResult.Error(e.localizedMessage ?: "Unknown error")
                }
            } ?: IssueUrlResult.Error("Request timed out")
        }

    fun getIssueUrlPages(
        publicationId: Int,
        issueId: Int,
        baseValue: String,
        cacheStrategy: CacheStrategy,
    ): Flow<IssueUrlResult> {
        // This try only covers building the flow. Failures during collection are not caught here
        // and reach fetchIssueUrl's catch when first() runs.
        return try {
            issueUrlRepository.getIssueUrl(publicationId, issueId, baseValue, cacheStrategy)
                .map { entity -> IssueUrlResult.Success(entity?.toIssueUrl()) }
        } catch (e: Exception) {
            flowOf(IssueUrlResult.Error(e.localizedMessage))
        }
    }
}
