/*
 * Contract for resolving the URL of one issue of a publication asynchronously, returned as a
 * future that holds an IssueUrlResult.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import java.util.concurrent.CompletableFuture

interface IssueUrlProvider {
    fun fetchIssueUrl(
            publicationId: Int,
            issueId: Int,
            baseValue: String,
            cacheStrategy: CacheStrategy
    ): CompletableFuture<IssueUrlResult>
}
