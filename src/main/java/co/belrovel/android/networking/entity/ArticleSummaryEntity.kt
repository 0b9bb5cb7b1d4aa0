/*
 * Holds one article summary decoded by kotlinx.serialization, converting releaseDate through
 * DateSerializer and nesting publication and image entities.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Only id must be present; missing optional keys decode as null.
 */
@Serializable
data class ArticleSummaryEntity(
    val id: String,
    val title: String? = null,
    @Serializable(DateSerializer::class)
    val releaseDate: Date? = null,
    val preview: String? = null,
    val theme: String? = null,
    val formattedUrl: String? = null,
    val readingTime: Int? = null,
    val mediaTrackId: Int? = null,
    val publication: PublicationEntity? = null,
    val page: Int? = null,
    val primeImage: ArticleImageEntity? = null,
)
