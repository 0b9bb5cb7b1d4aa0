/*
 * Loads the games list once, when the ViewModel is created, and maps it into GamesListState for
 * the screen. A tap on a game is tracked first. A PUZZLES capability check then decides whether to
 * navigate to that game or to an offer. Navigation goes out as one-time actions through
 * emitOneTime rather than through the state.
 */
package co.belrovel.android.features.games.list

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.extensions.isTrue
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.usecase.CheckOfferCapabilityUseCase
import co.belrovel.android.domain.usecase.GetGamesListUseCase
import co.belrovel.android.model.OfferCapabilityKind
import app.games.GamesAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mapping.action.toConceptModel
import app.mapping.action.toUiConcepts
import app.navigation2.GameRequestAction
import app.navigation2.ListNavigationAction

@HiltViewModel
class GamesListViewModel
@Inject
constructor(
    private val getGamesListUseCase: GetGamesListUseCase,
    private val gamesEventsTracker: GamesAnalytics,
    private val hasOfferCapabilityUseCase: CheckOfferCapabilityUseCase,
) : FlowViewModel<GamesListState, ListNavigationAction, GameRequestAction>() {

    private val mutableState = MutableStateFlow(GamesListState())
    override val uiState: StateFlow<GamesListState> = mutableState.asStateFlow()

    init {
        // Starts loading at construction, so the list fills in asynchronously after the empty
        // initial state.
        loadGames()
    }

    private fun loadGames() {
        viewModelScope.launch {
            // getOrDefault turns a failed result into an empty list, so the screen shows no games
            // instead of an error.
            val games = getGamesListUseCase(Unit).getOrDefault(emptyList())
            // update applies the copy atomically against the latest state.
            mutableState.update { it.copy(gamesList = games.toUiConcepts()) }
        }
    }

    override fun onEvent(event: GameRequestAction) {
        when (event) {
            is GameRequestAction.RequestOpenGame -> {
                // Tracked before the capability check, so the click is recorded even when the user
                // ends up at the offer.
                gamesEventsTracker.trackGameClicked(
                    gameId = event.gameUiModel.id,
                    internalLocation = "Games",
                )
                viewModelScope.launch {
                    val hasPuzzlesCapability =
                        hasOfferCapabilityUseCase(OfferCapabilityKind.PUZZLES).isTrue()
                    if (hasPuzzlesCapability) {
                        emitOneTime(
                            ListNavigationAction.OpenGame(
                                event.gameUiModel.toConceptModel(),
                            ),
                        )
                    } else {
                        // Sent when isTrue() does not report the capability, instead of opening
                        // the game.
                        emitOneTime(ListNavigationAction.OpenOffer)
                    }
                }
            }
        }
    }
}
