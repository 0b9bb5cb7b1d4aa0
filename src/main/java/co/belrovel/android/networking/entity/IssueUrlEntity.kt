/*
 * Describes one issue with its page links and tracking URLs; only issue and columnsUrl must appear
 * when decoded, and other fields take defaults.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssueUrlEntity(
    val issue: IssueEntity,
    val pagesLink: List<PageLinkEntity> = emptyList(),
    val isOnlyFreePage: Boolean = false,
    val onReadTrackingUrls: List<String> = emptyList(),
    val columnsUrl: String,
    val encryptionKey: String? = null
)
