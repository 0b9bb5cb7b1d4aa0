/*
 * Holds one page of untyped items plus the token for the next page, decoded by a custom
 * deserializer.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.PaginatedContentDeserializer
import kotlinx.serialization.Serializable

@Serializable(with = PaginatedContentDeserializer::class)
data class PaginatedContentEntity(
    val nextPageToken: String,
    val items: List<Any>
)
