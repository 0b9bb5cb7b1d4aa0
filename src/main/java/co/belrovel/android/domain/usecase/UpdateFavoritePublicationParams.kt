/*
 * Wraps the integer publication id used when updating a favorite publication.
 */
package co.belrovel.android.domain.usecase

@JvmInline
value class UpdateFavoritePublicationParams(
    val publicationId: Int
)
