/*
 * Declares issue state checks by id, plus suspending bulk unload and download within one
 * publication.
 */
package app.repository

interface IssueDao {
    fun isIssueSaved(issueId: Int, publicationId: Int): Boolean

    fun isIssueAvailable(issueId: Int): Boolean

    suspend fun unloadIssues(issuesIds: List<Int>, publicationId: Int)

    suspend fun downloadIssues(issuesIds: List<Int>, publicationId: Int)
}
