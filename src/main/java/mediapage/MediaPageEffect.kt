/*
 * One-off effects; both carry the favorite-media flag, only the confirmation also carries
 * publication ids.
 */
package mediapage

sealed interface MediaPageEffect {

    data class ConfirmFollowAction(
        val isFavoriteMedia: Boolean,
        val mediaPublicationsIds: List<Int>,
    ) : MediaPageEffect

    data class DisplayError(
        val isFavoriteMedia: Boolean,
    ) : MediaPageEffect
}
