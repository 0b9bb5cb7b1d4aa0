package co.belrovel.android.config.model

/**
 * Represents a publication and its corresponding deep link.
 *
 * @property publicationId The unique identifier of the publication.
 * @property deeplink The deep link URL associated with the publication.
 */

data class PublicationDeeplink(
    val publicationId: Int,
    val deeplink: String
)
