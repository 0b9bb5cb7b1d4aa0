/*
 * Carries the issue ids to download and the publication they belong to.
 */
package co.belrovel.android.domain.usecase

data class DownloadIssuesParams(
    val issuesIds: List<Int>,
    val publicationId: Int
)
