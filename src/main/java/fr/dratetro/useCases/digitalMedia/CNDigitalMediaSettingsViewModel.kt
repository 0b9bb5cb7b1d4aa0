/*
 * Backs a screen where the user picks favorite publications: it loads a selectable list, lets the
 * user change selections locally, then saves them. The first read of publications launches
 * refreshPublications, whose flow fills publicationsState and clears loading when it ends.
 * selectAll and toggleSelection replace the whole list with copies rather than changing items in
 * place. saveFavoritesPublications splits the current list into selected and unselected ids, sends
 * them to the favorites handler, reports the outcome on saveResults and, on success, tracks the
 * selected titles.
 */
package fr.dratetro.useCases.digitalMedia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belrovel.android.analytics.Analytics
import app.analytics.AnalyticsTracker
import co.belrovel.android.handlers.FavoritesFeedPublicationsHandler
import co.belrovel.android.handlers.FavoritesFeedPublicationsHandlerImpl

import fr.dratetro.domain.model.CNPublicationSelectable

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import logging.Logger

@HiltViewModel
class CNDigitalMediaSettingsViewModel @Inject constructor(
    private val favoriteSelectablePublicationListHandler: FavoriteSelectablePublicationListHandler,
    private val favoritesFeedPublicationsHandler: FavoritesFeedPublicationsHandler,
    private val segmentTracker: AnalyticsTracker
) : ViewModel() {

    private val publicationsState = MutableLiveData<List<CNPublicationSelectable>>()

    // The first access starts loading the publications.
    val publications: LiveData<List<CNPublicationSelectable>> by lazy {
        refreshPublications()
        publicationsState
    }

    /**
     * Starts true because loading begins as soon as publications is first read; it is set back to
     * false when the fetch flow ends or a save returns.
     */
    private val loadingState = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingState

    /**
     * With no replay, a result emitted while nothing collects saveResults is not kept for later
     * collectors.
     */
    private val saveResultsChannel = MutableSharedFlow<Boolean>()
    val saveResults: SharedFlow<Boolean> = saveResultsChannel.asSharedFlow()

    private fun refreshPublications() {
        viewModelScope.launch {
            favoriteSelectablePublicationListHandler.getFavoriteSelectablePublicationList()
                .onCompletion {
                    // onCompletion sits upstream of catch, so loading clears whether the flow ends
                    // normally or fails.
                    loadingState.value = false
                }.catch { e ->
                    Logger.error(e, "Error fetching selectable publications.")
                }.collect { publicationsList ->
                    publicationsState.value = publicationsList
                }
        }
    }

    /**
     * For selected titles A and C, the event gets {FilterPublication: [A, C]}.
     */
    private fun trackFilteredPublications(publications: List<CNPublicationSelectable>) {
        val publicationsFiltered = mapOf(
            "FilterPublication" to publications.filter { it.isSelected }.map { it.title }
        )
        segmentTracker.trackEvent(Analytics.filterPublicationEvent, publicationsFiltered)
    }

    fun saveFavoritesPublications() {
        loadingState.value = true

        // Every loaded item lands in exactly one of the two id lists; both are null if nothing has
        // loaded yet.
        val removedPublications =
            publications.value?.filterNot { it.isSelected }?.map { it.id }
        val addNewPublications =
            publications.value?.filter { it.isSelected }?.map { it.id }

        viewModelScope.launch {
            val result = favoritesFeedPublicationsHandler.updateFavoritesPublications(
                addedFavPublications = addNewPublications,
                removedFavPublications = removedPublications
            )

            loadingState.value = false
            when (result) {
                is FavoritesFeedPublicationsHandlerImpl.UpdateResult.SuccessResult -> saveResultsChannel.emit(
                    true
                ).also {
                    publications.value?.run(::trackFilteredPublications)
                }

                else -> saveResultsChannel.emit(false)
            }
        }
    }

    fun selectAll(select: Boolean) {
        // Does nothing while the list is still null.
        publications.value?.run {
            map { it.copy(isSelected = select) }.let { publicationsState.value = it }
        }
    }

    fun toggleSelection(publicationId: Int) {
        // Throws if called before the list has loaded; for ids [1, 2], toggling 2 flips only item
        // 2 and keeps item 1 as it is.
        publicationsState.value = requireNotNull(publications.value).map {
            if (it.id == publicationId) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it
            }
        }
    }
}
