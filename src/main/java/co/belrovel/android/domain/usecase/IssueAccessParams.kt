/*
 * Bundles the issue and publication ids that IssueAccessUseCase checks access for.
 */
package co.belrovel.android.domain.usecase

data class IssueAccessParams(
    val issueId: Int,
    val publicationId: Int
)
