package events

import fr.dratetro.model.LKIssue

/**
 * An issue's analytics properties, as the app's analytics sends them for an issue (written from the
 * older library's calls).
 */
object IssueEvents {
    fun issueProperties(issue: LKIssue): Map<String, Any?> = mapOf(
        "IdIssue" to issue.issueId,
        "LabelIssue" to issue.title,
        "IdPublication" to issue.publicationId,
        "LabelPublication" to issue.publication?.title,
    )
}
