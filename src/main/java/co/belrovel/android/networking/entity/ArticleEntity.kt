/*
 * Models one article as kotlinx.serialization decodes it, nesting entities for its image,
 * elements, issue, publication, media track and status. The release date can arrive as two fields,
 * each decoded by its own custom serializer: one into a Date, the other into an OffsetDateTime.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.DateSerializer
import co.belrovel.android.networking.serializer.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails when it is absent. Any other missing key becomes null,
 * or an empty list for elements and pages.
 */
@Serializable
data class ArticleEntity(
    val id: String,
    @Serializable(with = DateSerializer::class)
    val releaseDate: Date? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val isoReleaseDate: OffsetDateTime? = null,
    val primeImage: ArticleImageEntity? = null,
    val title: String? = null,
    val surTitle: String? = null,
    val subTitle: String? = null,
    val author: String? = null,
    val theme: String? = null,
    val subTheme: String? = null,
    val preview: String? = null,
    val formattedUrl: String? = null,
    val language: String? = null,
    val elements: List<ArticleElementEntity> = emptyList(),
    val readingTime: Double? = null,
    val templateId: Int? = null,
    val abstractLayout: String? = null,
    val issueId: Int? = null,
    val issue: IssueEntity? = null,
    val articleNumber: Int? = null,
    val pages: List<Int> = emptyList(),
    val publicationId: Int? = null,
    val publication: PublicationEntity? = null,
    val mediaTrack: MediaTrackEntity? = null,
    val mediaTrackId: Int? = null,
    val status: ArticleStatusEntity? = null,
)
