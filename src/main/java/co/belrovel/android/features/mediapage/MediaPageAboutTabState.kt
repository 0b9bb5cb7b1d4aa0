/*
 * Defines the closed set of entry kinds a media page lists: a newsfeed of publication ids, a
 * publication with an optional chosen edition, or an about tab with description and
 * certifications.
 */
package co.belrovel.android.features.mediapage

import co.belrovel.android.model.MediaPagePublication
import co.belrovel.android.models.Edition

sealed interface MediaPageAboutTabState {
    data class MediaPageNewsfeed(val publicationIds: List<Int>) : MediaPageAboutTabState

    data class MediaPagePublicationAndEdition(
        val publication: MediaPagePublication,
        val selectedEdition: Edition?,
    ) : MediaPageAboutTabState

    data class MediaPageAboutTab(
        val description: String?,
        val certifications: List<String>,
    ) : MediaPageAboutTabState
}
