/*
 * Builds a flow of selectable publication entries for the currently selected store, marking each
 * one selected when the favorites handler reports its id as a favorite. The store is read once,
 * when the flow is collected, and every list the publications fetch emits is then mapped to
 * entries.
 */
package fr.dratetro.useCases.digitalMedia

import co.belrovel.android.handlers.FavoritesFeedPublicationsHandler
import co.belrovel.android.handlers.StoresHandlerImpl
import fr.dratetro.domain.handler.DigitalMediaPublicationsHandler
import fr.dratetro.domain.model.CNPublicationSelectable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class FavoriteSelectablePublicationListHandler @Inject constructor(
    private val digitalMediaPublicationsHandler: DigitalMediaPublicationsHandler,
    private val storesHandler: StoresHandlerImpl,
    private val favoritesFeedPublicationsHandler: FavoritesFeedPublicationsHandler,
) {
    fun getFavoriteSelectablePublicationList(): Flow<List<CNPublicationSelectable>> = flow {
        // Throws IllegalArgumentException inside the flow, when it is collected, if no store
        // is selected.
        val locale = requireNotNull(storesHandler.getSelectedStore())

        // For example, with publications A, B and C where only B is a favorite, the emitted list
        // is A false, B true, C false.
        emitAll(digitalMediaPublicationsHandler.fetchPublications(
            locale,
        ).map { publicationResponse ->
            publicationResponse.map { publication ->
                val id = requireNotNull(publication.id)
                // A publication without an id or title throws IllegalArgumentException and ends
                // the whole flow; the id is also the key checked by isFavorite.
                CNPublicationSelectable(
                    id = id,
                    title = requireNotNull(publication.title),
                    isSelected = favoritesFeedPublicationsHandler.isFavorite(id),
                )
            }.let { selectables ->
                // With no favorite at all, every publication is shown as selected
                if (selectables.any { it.isSelected }) selectables
                else selectables.map { it.copy(isSelected = true) }
            }
        })
    }
}
