/*
 * Wraps the issue id that IsIssueDownloadedUseCase checks for availability.
 */
package co.belrovel.android.domain.usecase

@JvmInline
value class IsIssueDownloadedParams(
    val issuesId: Int
)
