package events

import fr.dratetro.model.LKIssue
import tracking.Tracker

/** The analytics events of an issue in the older purchase flow. */
object IssueEvents {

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
