/*
 * Holds a compact serializable issue record in which only id is required; other fields take null
 * or an empty string when missing from the input.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * releaseDate uses LocalDateTimeSerializer, unlike the Date-based creationDate in
 * IssueLibraryEntity.
 */
@Serializable
data class IssueMinimalEntity(
    val id: Int,
    val publicationId: Int? = null,
    val title: String = "",
    val cover: String = "",
    @Serializable(with = LocalDateTimeSerializer::class)
    val releaseDate: LocalDateTime? = null,
    val issueNumber: Int? = null,
    val publication: PublicationMinimalEntity? = null,
)
