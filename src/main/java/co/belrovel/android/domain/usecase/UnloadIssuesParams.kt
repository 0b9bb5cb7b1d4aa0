/*
 * Carries a list of issue ids to unload plus a publication id.
 */
package co.belrovel.android.domain.usecase

data class UnloadIssuesParams(
    val issuesIds: List<Int>,
    val publicationId: Int
)
