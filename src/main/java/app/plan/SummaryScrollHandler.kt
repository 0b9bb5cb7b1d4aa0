/*
 * Forwards a page number to the fragment's smoothScrollSummary to scroll there.
 */
package app.plan

internal class SummaryScrollHandler(private val fragment: IssueReaderFragment): (Int) -> Unit { override fun invoke(pageNumber: Int) = fragment.smoothScrollSummary(pageNumber) }
