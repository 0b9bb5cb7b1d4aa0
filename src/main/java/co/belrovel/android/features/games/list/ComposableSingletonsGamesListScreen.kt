package co.belrovel.android.features.games.list

import androidx.compose.runtime.Composable
import samples.GameFilter

/**
 * Lambdas stored on this object are created once, when it initializes, and the same instance is
 * reused on each access.
 */
internal object ComposableSingletonsGamesListScreen {
    // Games list content filled with sample games and no event handling
    var sampleGamesListContent: @Composable () -> Unit = {
        showGamesListScreenContent(
            onEvent = {},
            gamesListState =
                GamesListState(
                    gamesList = GameFilter.sampleGames(),
                ),
        )
    }
}
