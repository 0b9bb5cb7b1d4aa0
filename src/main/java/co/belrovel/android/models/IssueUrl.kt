/*
 * Groups an issue with its page links, tracking URLs, columns URL and optional key.
 */
package co.belrovel.android.models

import co.belrovel.android.PdfPageLink

class IssueUrl(
    val issue: Issue,
    val pagesLink: List<PdfPageLink>,
    val isOnlyFreePage: Boolean,
    val onReadTrackingUrls: List<String>,
    val columnsUrl: String,
    val encryptionKey: String?
)
