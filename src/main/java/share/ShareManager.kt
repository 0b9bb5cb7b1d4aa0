/*
 * Declares issue sharing: building an issue URL from publication and issue ids, formatting a title
 * from an optional number and release date, and producing or launching the share intent.
 */
package share

import android.content.Context
import android.content.Intent
import co.belrovel.android.models.Issue
import java.util.Date

interface ShareManager {

    fun buildIssueUrl(
        publicationId: Int,
        issueId: Int,
        publicationUrl: String?,
    ): String

    fun formatIssueTitle(
        context: Context,
        publicationTitle: String,
        issueNumber: Int?,
        releaseDate: Date?
    ): String

    fun shareIssue(issue: Issue, context: Context)

    fun createShareIntent(
        context: Context,
        publicationId: Int,
        publicationTitle: String,
        issueId: Int,
        issueNumber: Int?,
        releaseDate: Date?,
        publicationUrl: String?
    ): Intent

}
