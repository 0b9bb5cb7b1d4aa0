/*
 * Drives a media page screen from navigation arguments to a list of tabs held in one state flow.
 * At creation it reads a page id and optional publication and sub edition ids from saved state,
 * loads the page through the media page handler, and builds one tab per PDF publication, then an
 * optional news feed tab and an optional about tab. A separate collector watches the handler's
 * followed-media state so the follow flag stays in step. User actions come through onEvent, which
 * updates state, calls the favorites, tracking and coach mark handlers, and emits one-time effects
 * or edition updates. Edition selection reads the currently selected tab, so it only makes sense
 * after a load has filled the items.
 */
package co.belrovel.android.features.mediapage

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.domain.handlers.MediaPageHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.impl.MediaPageHandlerImpl
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.FavoritesHandler.FavoriteChange
import co.belrovel.android.models.Edition
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import co.belrovel.android.features.mediapage.MediaPageAboutTabState as MediaPageItems
import mediapage.MediaPageEffect
import mediapage.MediaPageAction as MediaPageEvent
import mediapage.MediaPageUpdate

/**
 * Hilt supplies every constructor dependency; SavedStateHandle is only read once, below, for
 * navigation arguments.
 */
@HiltViewModel
class MediaPageViewModel @Inject constructor(
    private val mediaPageHandler: MediaPageHandler,
    private val userHandler: UserHandler,
    private val favoritesPublicationsHandler: FavoritesHandler,
    savedStateHandle: SavedStateHandle,
    private val trackingHandler: TrackingHandler,
    private val segmentTracker: AnalyticsTracker,
    private val coachMarksHandler: CoachMarkPreferences,
) : FlowViewModel<MediaPageState, MediaPageEffect, MediaPageEvent>() {

    /**
     * The subscription flag is taken from the user handler once at construction; no later update
     * in this class touches it.
     */
    private val state = MutableStateFlow(MediaPageState(isNotSubscribed = !userHandler.isSubscribed()))
    override val uiState: StateFlow<MediaPageState> = state.asStateFlow()
    /**
     * A default Channel has no buffer, so send suspends until a collector takes the value, which
     * is why sends happen inside launched coroutines; receiveAsFlow hands each update to one
     * collector only.
     */
    private val _eventFlow = Channel<MediaPageUpdate>()
    val eventFlow = _eventFlow.receiveAsFlow()

    /**
     * A missing mediaPageId sends the screen straight to the error state, while the two
     * publication ids only choose the initial tab and edition.
     */
    private val mediaPageId: Int? = savedStateHandle["mediaPageId"]
    private val defaultPublicationId = savedStateHandle.get<Int>("rootPublicationId")
    private val defaultEditionPublicationId = savedStateHandle.get<Int>("subEditionPublicationId")

    init {
        // MediaPageId is empty? If it's true show immediatly the error Screen, if it's false load the data
        if (mediaPageId != null) {
            // The load and the followed-state collector run independently; each writes different
            // fields through update and copy, so either may finish first without undoing the
            // other.
            fetchMedia(mediaPageId!!, defaultPublicationId, defaultEditionPublicationId)
            viewModelScope.launch {
                // The page counts as followed when any loaded entry has this page's id, e.g.
                // entries with ids [3, 7] and mediaPageId 7 give true; handler states other than
                // Loaded leave the flag as it is.
                mediaPageHandler.getState().collect { result ->
                    when (result) {
                        is MediaPageHandlerImpl.MediaPageState.Loaded -> {
                            state.update {
                                it.copy(
                                    isMediaFollowed = result.medias.map { doc -> doc.mediaPageId }.contains(mediaPageId)
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
        } else {
            state.update {
                it.copy(
                    hasError = true,
                )
            }
        }
    }

    /**
     * Sets loading and clears the error before collecting, and any exception from the handler flow
     * becomes the error state. collectLatest drops work on an older result when a newer one
     * arrives. publicationId and editionPublicationId only affect the initial selection.
     */
    private fun fetchMedia(id: Int, publicationId: Int?, editionPublicationId: Int?) {
        viewModelScope.launch {
            state.update {
                it.copy(
                    isLoading = true,
                    hasError = false,
                )
            }
            mediaPageHandler.getMedia(mediaPageId = id)
                .catch {
                    state.update {
                        it.copy(
                            isLoading = false,
                            hasError = true,
                        )
                    }
                }.collectLatest { result ->
                    when (result) {
                        is MediaPageHandler.MediaPageResult.Success -> {
                            val mediaPage = result.mediaPage

                            // Each PDF publication becomes a tab whose edition defaults to its
                            // first sub edition flagged as root, or null when the publication has
                            // no multi editions.
                            val listItems = mediaPage.pdf.map { publication ->
                                val defaultEdition = publication.multiEditions?.subEditions?.firstOrNull { it.isRootPublication }
                                MediaPageItems.MediaPagePublicationAndEdition(publication = publication, selectedEdition = defaultEdition)
                            }.toMutableList<MediaPageItems>()

                            // The news feed tab is added only when the page has digital
                            // publications, and it always comes after all PDF tabs.
                            val latestNewsIds = mediaPage.digital.map { it.publicationId }
                            if (latestNewsIds.isNotEmpty()) {
                                listItems.add(MediaPageItems.MediaPageNewsfeed(publicationIds = latestNewsIds))
                            }

                            // The about tab needs a non-blank description or at least one
                            // certification; a null description is stored as an empty string.
                            if (mediaPage.description.isNullOrBlank().not() || mediaPage.certifications.isNotEmpty()) {
                                listItems.add(
                                    MediaPageItems.MediaPageAboutTab(
                                        description = mediaPage.description ?: "",
                                        certifications = mediaPage.certifications,
                                    ),
                                )
                            }
                            // hasError is true when no tab was built, so an empty page shows the
                            // error screen instead of an empty tab row. The coach mark preference
                            // is read again on each successful load.
                            state.update {
                                it.copy(
                                    mediaPage = mediaPage,
                                    items = listItems,
                                    selectedItemIndex = indexOfPublication(listItems, publicationId),
                                    shouldDisplayMediaFollowCoachmark = coachMarksHandler.shouldShowCoachMark(CoachMarkContext.FollowMedia),
                                    isLoading = false,
                                    hasError = listItems.isEmpty(),
                                )
                            }
                            // The requested sub edition is applied through onEvent only after
                            // state holds the new items, so SelectEdition sees the chosen tab. It
                            // runs only when that tab is a publication tab; if no sub edition
                            // matches, a null edition is applied, which clears the tab's edition
                            // and skips tracking and the update event.
                            if (editionPublicationId != null) {
                                val selectedItem = uiState.value.selectedItem
                                if (selectedItem is MediaPageItems.MediaPagePublicationAndEdition) {
                                    onEvent(MediaPageEvent.SelectEdition(findSubEdition(listItems, selectedItem.publication.publicationId, editionPublicationId)))
                                }
                            }
                        }
                        else -> {
                            state.update {
                                it.copy(
                                    isLoading = false,
                                    hasError = true,
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Finds the publication tab for the root id through indexOfPublication, which falls back to
     * index 0, and returns its sub edition with the given id, or null when there is none.
     */
    private fun findSubEdition(listItems: List<MediaPageItems>, rootPublicationId: Int, subEditionPublicationId: Int): Edition? {
        return (listItems[indexOfPublication(listItems, rootPublicationId)] as MediaPageItems.MediaPagePublicationAndEdition)
            .publication.multiEditions
            ?.subEditions
            ?.firstOrNull { it.publicationId == subEditionPublicationId }
    }

    /**
     * Returns the index of the publication tab with this id, and 0 for a null id or no match. For
     * tabs [pub 10, pub 20, news], id 20 gives 1 and id 99 gives 0.
     */
    private fun indexOfPublication(listItems: List<MediaPageItems>, publicationId: Int?): Int {
        if (publicationId == null) return 0
        return listItems.indexOfFirst { it is MediaPageItems.MediaPagePublicationAndEdition && it.publication.publicationId == publicationId }.let { if (it == -1) 0 else it }
    }

    /**
     * Some branches change state right away; those that call the favorites handler or send on the
     * channel launch in viewModelScope instead.
     */
    override fun onEvent(event: MediaPageEvent) {
        when (event) {
            is MediaPageEvent.SelectItem -> {
                // The index is stored unchecked; the tracking below runs only when the index
                // points at an existing item.
                state.update {
                    it.copy(
                        selectedItemIndex = event.index,
                    )
                }
                val selectedItem = uiState.value.items.getOrNull(event.index)
                selectedItem?.let {
                    when (it) {
                        is MediaPageItems.MediaPageNewsfeed -> {
                            trackLatestNewsSection()
                        }
                        is MediaPageItems.MediaPagePublicationAndEdition -> trackPublicationsSection(it.publication.name)
                        is MediaPageItems.MediaPageAboutTab -> {
                            trackInfosSection()
                        }
                    }
                }
            }
            is MediaPageEvent.SelectEdition -> {
                // Tracking records the move from the selected tab's publication to the new
                // edition, using state from before the update below.
                if (event.edition != null) {
                    trackingHandler.trackPublicationChanged(
                        publicationId = (uiState.value.selectedItem as? MediaPageItems.MediaPagePublicationAndEdition)?.publication?.publicationId,
                        destinationPublicationId = event.edition.publicationId,
                        screen = AnalyticScreens.mediaPageScreen,
                        idMedia = mediaPageId,
                    )
                }

                // Only the selected publication tab gets the new edition; when the selected tab is
                // not a publication tab, no item changes.
                val selectedPublicationId = (uiState.value.selectedItem as? MediaPageItems.MediaPagePublicationAndEdition)?.publication?.publicationId

                state.update { state ->
                    state.copy(
                        items = state.items.map { item ->
                            if (item is MediaPageItems.MediaPagePublicationAndEdition && selectedPublicationId != null && item.publication.publicationId == selectedPublicationId) {
                                item.copy(selectedEdition = event.edition)
                            } else {
                                item
                            }
                        },
                    )
                }

                // The chosen edition's publication id is passed on through the channel; a null
                // edition is not sent.
                if (event.edition != null) {
                    viewModelScope.launch {
                        _eventFlow.send(MediaPageUpdate.UpdateMultiEditions(publicationId = event.edition.publicationId))
                    }
                }
            }
            // The branch is picked from the current follow flag. The flag flips only when the
            // handler reports the matching change, and any other result emits DisplayError
            // carrying the direction that was attempted.
            MediaPageEvent.OnToggleFollow -> {
                viewModelScope.launch {
                    if (uiState.value.isMediaFollowed) {
                        // Collects every sub edition id across the PDF publications. Publications
                        // without multi editions add nothing, and a missing page gives an empty
                        // list; e.g. one publication with sub editions [11, 12] and one without
                        // give [11, 12].
                        val subEdition = uiState.value.mediaPage?.pdf?.flatMap { it.multiEditions?.subEditions?.map { subedition -> subedition.publicationId } ?: emptyList() } ?: emptyList()
                        // Unfollowing removes the page's publication ids plus all those sub
                        // edition ids, while following below adds only getPublicationIds().
                        val whishlist = uiState.value.getPublicationIds() + subEdition
                        val operationResult = favoritesPublicationsHandler.removeFavoritePublications(whishlist)
                        when (operationResult) {
                            is FavoriteChange.Removed -> {
                                state.update {
                                    it.copy(
                                        isMediaFollowed = false,
                                    )
                                }
                                val publications = uiState.value.getPublicationIds()
                                trackingHandler.trackPublicationFollow(
                                    isFollow = false,
                                    publicationIds = publications,
                                    mediaPageId = uiState.value.mediaPage?.mediaPageId,
                                    screen = AnalyticScreens.mediaPageScreen,
                                )
                                // The effect reports the new follow status and the publication ids
                                // that were sent to tracking.
                                emitOneTime(MediaPageEffect.ConfirmFollowAction(false, publications))
                            }
                            else -> {
                                emitOneTime(MediaPageEffect.DisplayError(false))
                            }
                        }
                    } else {
                        val operationResult = favoritesPublicationsHandler.addFavoritePublications(uiState.value.getPublicationIds())
                        when (operationResult) {
                            is FavoriteChange.Added -> {
                                state.update {
                                    it.copy(
                                        isMediaFollowed = true,
                                    )
                                }
                                val publications = uiState.value.getPublicationIds()
                                trackingHandler.trackPublicationFollow(
                                    isFollow = true,
                                    publicationIds = publications,
                                    mediaPageId = uiState.value.mediaPage?.mediaPageId,
                                    screen = AnalyticScreens.mediaPageScreen,
                                )
                                emitOneTime(MediaPageEffect.ConfirmFollowAction(true, publications))
                            }
                            else -> {
                                emitOneTime(MediaPageEffect.DisplayError(true))
                            }
                        }
                    }
                }
            }
            is MediaPageEvent.OnCancelUnFollowClicked -> {
                viewModelScope.launch {
                    // Re-adds exactly the ids carried by the event instead of recomputing them
                    // from state. On success only the follow flag changes, with no tracking and no
                    // confirm effect.
                    val mediaPagePublicationIds = event.mediaPublicationsIds
                    val operationResult = favoritesPublicationsHandler.addFavoritePublications(mediaPagePublicationIds)
                    if (operationResult is FavoriteChange.Added) {
                        state.update {
                            it.copy(
                                isMediaFollowed = true,
                            )
                        }
                    } else {
                        emitOneTime(MediaPageEffect.DisplayError(isFavoriteMedia = true))
                    }
                }
            }
            is MediaPageEvent.OnFollowMediaCoachmarkDismissed -> {
                // Records the dismissal in coach mark preferences; the coach mark flag in state is
                // not changed here.
                coachMarksHandler.markDismissed(CoachMarkContext.FollowMedia)
            }
            MediaPageEvent.OnErrorRetryClicked -> {
                // A retry passes no publication or edition ids, so the initial tab falls back to
                // index 0. Without a mediaPageId nothing is reloaded and the error state remains.
                mediaPageId?.let { fetchMedia(it, null, null) }
            }

            // Closing also resets the type to NONE, so a hidden sheet never keeps a stale type.
            MediaPageEvent.CloseBottomSheet -> {
                state.update {
                    it.copy(
                        isBottomSheetVisible = false,
                        bottomSheetType = MediaPageBottomSheetType.NONE,
                    )
                }
            }
            is MediaPageEvent.OpenBottomSheet -> {
                state.update {
                    it.copy(
                        isBottomSheetVisible = true,
                        bottomSheetType = event.type,
                    )
                }
            }
        }
    }

    /**
     * Each tracking helper sends a media page screen event with a Section value and the page id,
     * which may be null.
     */
    private fun trackInfosSection() {
        segmentTracker.trackScreen(
            screenName = AnalyticScreens.mediaPageScreen,
            extraProperties = mapOf(
                "Section" to "Infos",
                "IdMedia" to mediaPageId,
            ),
        )
    }

    private fun trackLatestNewsSection() {
        segmentTracker.trackScreen(
            screenName = AnalyticScreens.mediaPageScreen,
            extraProperties = mapOf(
                "Section" to "LatestNews",
                "IdMedia" to mediaPageId,
            ),
        )
    }

    /**
     * Adds the publication name as SubSection to tell the publication tabs apart.
     */
    private fun trackPublicationsSection(mediaName: String) {
        segmentTracker.trackScreen(
            screenName = AnalyticScreens.mediaPageScreen,
            extraProperties = mapOf(
                "Section" to "Publications",
                "SubSection" to mediaName,
                "IdMedia" to mediaPageId,
            ),
        )
    }

    /**
     * NONE goes with a hidden sheet, as set when CloseBottomSheet is handled; OpenBottomSheet
     * stores whatever type the event carries.
     */
    enum class MediaPageBottomSheetType {
        EDITIONS,
        CERTIFICATIONS,
        NONE,
    }
    companion object
}
