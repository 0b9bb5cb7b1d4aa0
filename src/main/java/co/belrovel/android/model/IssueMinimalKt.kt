/*
 * Maps an Issue to IssueMinimal; a missing title or cover becomes an empty string, and a missing
 * issue number becomes 0.
 */
package co.belrovel.android.model

import co.belrovel.android.models.Issue

fun Issue.toIssueMinimal(): IssueMinimal {
    return IssueMinimal(
        id = id,
        publicationId = publicationId,
        title = publication?.title ?: "",
        cover = coverUrl ?: "",
        releaseDate = releaseDate,
        issueNumber = issueNumber ?: 0,
        mediaPageId = publication?.mediaPageId
    )
}
