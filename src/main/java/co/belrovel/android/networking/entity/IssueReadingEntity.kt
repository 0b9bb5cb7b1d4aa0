/*
 * Pairs an issue with optional reading progress, and each progress field is null when it is
 * missing.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssueReadingEntity(
    val issue: IssueEntity,
    val lastReadPage: Int? = null,
    val maxReadPage: Int? = null,
    val readingDate: String? = null,
    val lastReadArticleId: String? = null
)
