/*
 * Holds one video record for serialization. Only videoId and videoUrl are non-nullable,
 * releaseDate is converted by LocalDateTimeSerializer, and publication nests a PublicationEntity.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class VideoEntity(
    val videoId: Int,
    val title: String?,
    val creators: String?,
    val summary: String?,
    @Serializable(with = LocalDateTimeSerializer::class)
    val releaseDate: LocalDateTime?,
    val duration: Int?,
    val tags: String?,
    val previewImageUrl: String?,
    val videoUrl: String,
    val publication: PublicationEntity?,
)
