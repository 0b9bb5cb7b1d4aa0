/*
 * Drives the concept screen: it reads the concept id and title from saved state, builds the
 * initial follow state from the cached profile, and records a screen view once on creation. A
 * follow click toggles the concept. The view model sends the full resulting list of followed keys
 * to topicsHandler, then either emits a one-time error event or refreshes isFollowed from the
 * profile.
 */
package co.belrovel.android.features.space

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import app.events.ErrorEvent
import app.events.FollowEvent
import co.belrovel.android.analytics.AnalyticSection
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.models.result.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SpaceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileHandler: ProfileHandler,
    private val topicsHandler: TopicsHandler,
    private val userHandler: UserHandler,
    private val trackingHandler: TrackingHandler,
    private val dispatcher: CoroutineDispatcher
) : FlowViewModel<SpaceScreenState, ErrorEvent, FollowEvent>() {
    private val conceptTitle = savedStateHandle.get<RawStringOrStringRes?>("conceptTitle")
    /**
     * A missing id becomes an empty string, so every later lookup and toggle uses that value.
     */
    private val conceptId = savedStateHandle.get<String?>("conceptId") ?: ""
    /**
     * Both flags are read once, at construction. The follow action is shown only when
     * isSubscribed() returns false.
     */
    private val state = MutableStateFlow(
        SpaceScreenState(
            conceptId = conceptId,
            isFollowed = isConceptFollowed(conceptId),
            showFollowAction = !userHandler.isSubscribed(),
            conceptTitle = conceptTitle
        )
    )

    override val uiState: StateFlow<SpaceScreenState>
        get() = state

    init {
        trackingHandler.trackScreen(AnalyticScreens.conceptScreen, AnalyticSection(conceptTitle?.rawString() ?: ""), extraProperties = mapOf("IdConcept" to conceptId))
    }

    override fun onEvent(event: FollowEvent) {
        when (event) {
            is FollowEvent.OnFollowClicked -> updateFollowStatus(conceptId)
        }
    }

    /**
     * Matches keys case-insensitively and ignores their values. A null profile or null preferences
     * map gives false.
     */
    private fun isConceptFollowed(conceptId: String): Boolean {
        val passedConceptId = conceptId.lowercase()
        return profileHandler.observeProfile().value?.conceptPreferences?.let {
            passedConceptId in it.map { pref ->
                pref.key.lowercase()
            }
        } ?: false
    }

    private fun updateFollowStatus(conceptId: String) {
        // Runs off the main thread on the injected dispatcher. The profile is read at launch time,
        // not at click time.
        viewModelScope.launch(dispatcher) {
            val isFollowed = isConceptFollowed(conceptId)
            // Followed concepts after toggling the given one
            val updatedKeySet =
                (
                    if (!isFollowed) profileHandler.observeProfile().value?.conceptPreferences?.toMutableMap()?.apply {
                        put(conceptId, 1)
                    }?.filterValues {
                        it == 1
                    } else {
                        // Unfollowing drops this key and keeps only the other keys whose value is 1.
                        profileHandler.observeProfile().value?.conceptPreferences?.filterKeys {
                            !it.equals(conceptId, ignoreCase = true)
                        }?.filterValues {
                            it == 1
                        }
                    }
                    ?: mapOf()
                    ).keys.toList()

            when (topicsHandler.updateTopics(updatedKeySet)) {
                is ApiResponse.Error -> {
                    // On error the state is left unchanged, so the button keeps its previous
                    // status.
                    emitOneTime(ErrorEvent.DisplayError)
                }

                is ApiResponse.Success -> {
                    // The tracked value is the intended new status, the inverse of what was read
                    // before the call.
                    trackingHandler.trackTopicFollow(listOf(conceptId), !isFollowed, AnalyticScreens.conceptScreen)
                    state.update {
                        // Re-reads the profile rather than flipping the flag, so the state shows
                        // whatever the profile holds after the update.
                        it.copy(isFollowed = isConceptFollowed(conceptId))
                    }
                }
            }
        }
    }

    companion object
}
