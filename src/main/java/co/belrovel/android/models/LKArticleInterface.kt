/*
 * Declares read-only article fields; only hashKey, title and audioAvailable are non-nullable, so
 * every implementation must supply them.
 */
package co.belrovel.android.models

import java.util.Date

interface LKArticleInterface {
    val issue: LKIssueInterface?
    val idMedia: Int?
    val startPage: Int?
    val primeImageUrl: String?
    val primeImageWidth: Int?
    val primeImageHeight: Int?
    val hashKey: String
    val title: String
    val fullTitle: String?
    val audioAvailable: Boolean
    val releaseDate: Date?
    val preview: String?
    val readingTime: Int?
    val publication: LKPublicationInterface?
    val publicationId: Int?
    val publicationTitle: String?
    val issueId: Int?
}
