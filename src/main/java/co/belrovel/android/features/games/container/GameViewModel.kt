/*
 * Supplies the game screen's state from a Game stored in SavedStateHandle and reacts to the
 * screen's UI events. The game is mapped once, at construction, into the initial GameState. After
 * that only the loading flag changes, through UpdateLoading. Tracking events read the game id from
 * the current state, so they report null when no game was saved.
 */
package co.belrovel.android.features.games.container

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.model.Game
import ui.events.UiEvent
import app.games.GamesAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.mapping.action.toUiConcept

@HiltViewModel
class GameViewModel
@Inject
constructor(
    private val savedStateHandle: SavedStateHandle,
    private val gamesEventsTracker: GamesAnalytics,
) : FlowViewModel<GameState, Unit, UiEvent>() {

    // Read only once, so a missing entry leaves gameUiModel null for the ViewModel's lifetime.
    private val gameFromSavedState: Game? = savedStateHandle["KEY_EXTRA_GAME"]
    private val mutableState =
        MutableStateFlow(
            GameState(gameUiModel = gameFromSavedState?.toUiConcept()),
        )
    override val uiState: StateFlow<GameState> = mutableState.asStateFlow()

    override fun onEvent(event: UiEvent) {
        when (event) {
            UiEvent.TrackScreen -> {
                gamesEventsTracker.trackGameLoaded(gameId = uiState.value.gameUiModel?.id)
            }
            UiEvent.RulesClicked -> {
                gamesEventsTracker.trackRulesOpened(
                    gameId = uiState.value.gameUiModel?.id,
                    internalLocation = "GamePlayer",
                )
            }
            is UiEvent.OnJavascriptEvent -> {
                // Runs in viewModelScope, so the handling is cancelled if the ViewModel is
                // cleared.
                viewModelScope.launch { gamesEventsTracker.handleWebViewEvent(event.json) }
            }
            is UiEvent.UpdateLoading ->
                mutableState.value = uiState.value.copy(isLoading = event.isLoading)
        }
    }
}
