/*
 * Builds and launches the share sheet for a magazine issue. shareIssue reads the title, number,
 * date and URL name from the Issue and hands them to createShareIntent. That method composes a
 * display title with formatIssueTitle and a link with buildIssueUrl. It then wraps both in a
 * plain-text ACTION_SEND intent that is shown through a chooser. The link base comes from the app
 * config for the current store's country code.
 */
package fr.dratetro.useCases.common

import android.content.Context
import android.content.Intent
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.StoreProvider
import co.belrovel.android.models.Issue
import fr.dratetro.R
import java.util.Date
import javax.inject.Inject
import share.ShareManager
import app.util.DateTimeUtils

class ShareIssueUseCase @Inject constructor(val appConfigHandler: AppConfigHandler, val storesHandler: StoreProvider) :
    ShareManager {

    /**
     * Falls back to the "fr" country code when there is no store or the store has no URL name. The
     * URL-formatted publication title is preferred over the numeric id, and the issue id is
     * zero-padded to two digits. For example, with no publicationUrl, publicationId 42 and issueId
     * 7, the path ends in /42/07.
     */
    override fun buildIssueUrl(publicationId: Int, issueId: Int, publicationUrl: String?): String {
        val countryCode = storesHandler.getStore()?.urlFormattedName ?: "fr"
        return java.lang.String.format(
            StringBuilder()
                .append(appConfigHandler.config?.commonConfig?.getSharingIssueBaseUrl(countryCode))
                .append("/%s/%02d")
                .toString(),
            publicationUrl ?: publicationId,
            issueId
        )
    }

    /**
     * An issue number of null or 0 is left out. Otherwise the localized label and the number
     * follow " ,", and then the release date as d MMM yyyy. For example, a title, number 12 and a
     * date give "Title ,<label> 12 ,<date>".
     */
    override fun formatIssueTitle(
        context: Context,
        publicationTitle: String,
        issueNumber: Int?,
        releaseDate: Date?
    ): String {
        var formattedTitle = publicationTitle
        if (issueNumber != null && issueNumber != 0) {
            val number = "" + issueNumber
            formattedTitle += " ," + context.resources.getString(R.string.issueView_textview_issue_number) + " " + number
        }
        releaseDate?.let { date ->
            formattedTitle += " ," + with(DateTimeUtils) { date.formatDate("d MMM yyyy") }
        }
        return formattedTitle
    }

    /**
     * A missing publication gives an empty title and a null URL name, so the link falls back to
     * the publication id. The chooser itself has an empty title.
     */
    override fun shareIssue(issue: Issue, context: Context) {
        context.startActivity(
            Intent.createChooser(
                createShareIntent(
                    context = context,
                    publicationId = issue.publicationId,
                    publicationTitle = issue.publication?.title.orEmpty(),
                    issueId = issue.id,
                    issueNumber = issue.issueNumber,
                    releaseDate = issue.releaseDate,
                    publicationUrl = issue.publication?.urlFormattedTitle
                ),
                ""
            )
        )
    }

    override fun createShareIntent(
        context: Context,
        publicationId: Int,
        publicationTitle: String,
        issueId: Int,
        issueNumber: Int?,
        releaseDate: Date?,
        publicationUrl: String?
    ): Intent {
        val title = formatIssueTitle(
            context,
            publicationTitle,
            issueNumber,
            releaseDate
        )
        val url = buildIssueUrl(publicationId, issueId, publicationUrl)

        // The subject holds the title alone. For the body, trimIndent strips the common
        // indentation and the blank first and last lines, leaving the title, an empty line, then
        // the URL.
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(
                Intent.EXTRA_SUBJECT,
                title
            )
            putExtra(
                Intent.EXTRA_TEXT,
                """
             $title
             
             $url
                """.trimIndent()
            )
        }
    }
}
