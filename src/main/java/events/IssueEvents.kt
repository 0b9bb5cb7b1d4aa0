package events

import fr.dratetro.model.LKIssue
import tracking.Tracker

/**
 * An issue's analytics: its properties as the app's analytics sends them for an issue (the older library's
 * calls), and the events of an issue in the older purchase flow.
 */
object IssueEvents {
    fun issueProperties(issue: LKIssue): Map<String, Any?> = mapOf(
        "IdIssue" to issue.issueId,
        "LabelIssue" to issue.title,
        "IdPublication" to issue.publicationId,
        "LabelPublication" to issue.publication?.title,
    )

    class IssueEvent(val name: String, val properties: Map<String, Any?>) {
        fun track() = Tracker.trackEvent(name, properties)
    }

    /** A free issue validated by the reader (the free-issue dialog's confirm). */
    @JvmStatic
    fun create(issue: LKIssue): IssueEvent = IssueEvent(
        "Issue Validated",
        mapOf("issueId" to issue.issueId, "publicationId" to issue.publicationId, "title" to issue.title)
    )
}
