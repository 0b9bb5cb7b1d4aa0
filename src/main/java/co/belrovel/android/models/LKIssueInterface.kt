/*
 * Declares issue fields; publication, issueId and title are required, the rest nullable.
 */
package co.belrovel.android.models

import java.util.Date

interface LKIssueInterface {
    val publication: LKPublicationInterface
    val issueId: Int
    val issueNumber: Int?
    val title: String
    val coverUrl: String?
    val releaseDate: Date?
}
