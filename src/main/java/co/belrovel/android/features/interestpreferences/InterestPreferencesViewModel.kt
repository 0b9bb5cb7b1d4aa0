/*
 * Backs an interest-preferences screen that splits topics into a followed list and a not-followed
 * list, lets the user reorder and toggle them, and saves the result. On creation it loads the
 * flattened topic catalogue and sorts it into one state flow, using the profile's concept
 * preference keys. Clicks move items between the two lists, and swaps reorder the followed list.
 * Save sends the followed ids to the topics handler. On success it reports follows and unfollows
 * measured against the profile and closes the screen, and on error it shows an error dialog.
 */
package co.belrovel.android.features.interestpreferences

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import app.interests.InterestItemUiModel
import app.interests.InterestPreferencesState
import app.results.TopicsResult
import app.uimodels.toTopicCardUIModel
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.Topic
import co.belrovel.android.model.TopicsLevel
import co.belrovel.android.models.result.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.action.DialogAction
import ui.action.ListAction

@HiltViewModel
class InterestPreferencesViewModel @Inject constructor(
    private val profileHandler: ProfileHandler,
    private val topicsHandler: TopicsHandler,
    private val trackingHandler: TrackingHandler,
    private val dispatcher: CoroutineDispatcher,
) : FlowViewModel<InterestPreferencesState, DialogAction, ListAction>() {

    /**
     * Both lists start empty until initializeInterestLists fills them and sets isLoading to false.
     */
    private val state = MutableStateFlow(
        InterestPreferencesState(
            favoriteConcepts = emptyList(),
            nonFavoriteConcepts = emptyList()
        )
    )

    /**
     * Full catalogue kept so that unfollowing can rebuild the not-followed list; it stays empty
     * until the load completes.
     */
    private var topics = listOf<Topic>()

    init {
        initializeInterestLists()
    }

    override val uiState: StateFlow<InterestPreferencesState> = state

    override fun onEvent(event: ListAction) {
        when (event) {
            // Save reads the profile baseline and then persists the current followed list.
            ListAction.OnSaveClicked -> loadInitialFavorites()
            is ListAction.OnItemClicked -> toggleFavorite(event.item)
            is ListAction.OnSwapItem -> swapItems(event.from, event.to)
        }
    }

    private fun loadInitialFavorites() {
        // The profile's keys at save time are the baseline for the follow and unfollow diff; with
        // no profile the baseline is empty, so every saved id counts as newly followed.
        val initialFavorites = profileHandler.observeProfile().value?.conceptPreferences?.keys?.toList() ?: emptyList()
        val updatedFavorites = state.value.favoriteConcepts


        updateUserInterestPreferences(initialFavorites, updatedFavorites)
    }

    private fun swapItems(fromPosition: Int, toPosition: Int) {
        // Without this guard, clamping on an empty list would produce index -1 and get would
        // throw.
        if (state.value.favoriteConcepts.isEmpty()) return

        state.update { state ->
            val fromIndex = if (fromPosition > state.favoriteConcepts.size - 1) state.favoriteConcepts.size - 1 else fromPosition
            val toIndex = if (toPosition > state.favoriteConcepts.size - 1) state.favoriteConcepts.size - 1 else toPosition
            val updatedList = state.favoriteConcepts.toMutableList().apply {
                val temp = get(fromIndex).copy()
                set(fromIndex, get(toIndex).copy())
                set(toIndex, temp)
            }
            state.copy(favoriteConcepts = updatedList)
        }
    }


    private fun notifyFavoriteChanges(initialFavorites: List<String>, updatedFavorites: List<String>) {
        // Set differences against the baseline: initial [a, b] and updated [b, c] give newFollowed
        // [c] and unFollowedTopics [a]. Each non-empty group produces one tracking call.
        val newFollowed = updatedFavorites.filterNot { initialFavorites.contains(it) }
        val unFollowedTopics = initialFavorites.filterNot { updatedFavorites.contains(it) }

        if (newFollowed.isNotEmpty()) {
            trackingHandler.trackTopicFollow(newFollowed, true, AnalyticScreens.interestPreferencesScreen())
        }

        if (unFollowedTopics.isNotEmpty()) {
            trackingHandler.trackTopicFollow(unFollowedTopics, false, AnalyticScreens.interestPreferencesScreen())
        }
    }

    private fun updateUserInterestPreferences(initialFavorites: List<String>, allFavoriteConcepts: List<InterestItemUiModel>) {
        viewModelScope.launch(dispatcher) {
            // Ids are sent in the displayed order of the followed list, so earlier swaps decide
            // their order. Tracking and closing happen only after a successful update.
            val selectedConcepts = allFavoriteConcepts.map { it.concept.id }
            when (topicsHandler.updateTopics(selectedConcepts)) {
                is ApiResponse.Error -> emitOneTime(DialogAction.DisplayError)
                is ApiResponse.Success -> {
                    notifyFavoriteChanges(initialFavorites, selectedConcepts)
                    emitOneTime(DialogAction.CloseInterestPreferences)
                }
            }
        }
    }

    private fun toggleFavorite(item: InterestItemUiModel) {
        val mutableFavoriteConcepts = state.value.favoriteConcepts.toMutableList()
        var mutableNonFavoriteConcepts = state.value.nonFavoriteConcepts.toMutableList()
        if (item.isFollowed) {
            // Removal matches by equality, so the clicked item must equal the stored entry.
            mutableFavoriteConcepts.remove(item)
            // Instead of appending the removed item, the not-followed list is rebuilt from the
            // catalogue minus the remaining favorites, which puts it back into catalogue order.
            val newList = topics.filter {
                mutableFavoriteConcepts.map { card -> card.concept.id }
                    .contains(it.id).not()
            }
            mutableNonFavoriteConcepts = newList
                .map { InterestItemUiModel(it.toTopicCardUIModel(), false) }.toMutableList()
        } else {
            mutableNonFavoriteConcepts.remove(item)
            // Following appends the item to the end of the followed list, marked as followed.
            mutableFavoriteConcepts.add(
                item.copy(isFollowed = true)
            )
        }
        state.update {
            it.copy(
                favoriteConcepts = mutableFavoriteConcepts,
                nonFavoriteConcepts = mutableNonFavoriteConcepts
            )
        }
    }

    fun initializeInterestLists() {
        viewModelScope.launch(dispatcher) {

            // Only the first emission is used, and a non-success result yields an empty catalogue,
            // so both lists stay empty.
            topics = topicsHandler.getTopics(topicsLevel = TopicsLevel.ALL_FLATTEN).map { result -> (result as? TopicsResult.Success)?.topics ?: emptyList() }.first()

            val favoriteConcepts = mutableListOf<InterestItemUiModel>()
            val nonFavoriteConcepts = mutableListOf<InterestItemUiModel>()
            val conceptPreferences = profileHandler.observeProfile().value?.conceptPreferences?.keys ?: emptySet()

            // Favorites keep the order of the preference keys, and keys with no matching topic are
            // dropped.
            conceptPreferences.forEach { conceptId ->
                topics.firstOrNull { it.id == conceptId }?.let {
                    favoriteConcepts.add(InterestItemUiModel(it.toTopicCardUIModel(), true))
                }
            }
            // Every topic not in the preferences goes to the not-followed list, in catalogue
            // order.
            topics.forEach {
                if (!conceptPreferences.contains(it.id)) {
                    nonFavoriteConcepts.add(InterestItemUiModel(it.toTopicCardUIModel(), false))
                }
            }
            state.update {
                it.copy(
                    favoriteConcepts = favoriteConcepts,
                    nonFavoriteConcepts = nonFavoriteConcepts,
                    isLoading = false
                )
            }
        }
    }
}
