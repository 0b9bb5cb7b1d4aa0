/*
 * Wraps the id of a single issue to remove from readings.
 */
package co.belrovel.android.domain.usecase

@JvmInline
value class DeleteIssueFromReadingsParams(val issueId: Int)
