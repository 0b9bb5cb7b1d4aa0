package issues

import java.util.Date

/**
 * One issue as the older issue cell (IssueWidget) shows it: its ids, its publication's title, its cover, its subtitle and
 * release date, and the reading progress (the page reached out of its pages).
 */
data class IssueItem(
    val id: Int,
    val publicationId: Int,
    val publicationTitle: String?,
    val coverUrl: String?,
    val subtitle: String?,
    val publicationDate: Date?,
    val pageCount: Int,
    val currentPage: Int,
)
