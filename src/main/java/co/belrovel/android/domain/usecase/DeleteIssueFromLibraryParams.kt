/*
 * Carries the issue ids to remove from the library and their publication.
 */
package co.belrovel.android.domain.usecase

data class DeleteIssueFromLibraryParams(val issuesIds: List<Int>, val publicationId: Int)
