/*
 * Shows the games list as a grid by joining a Hilt view model to a content composable that holds
 * no model. GamesListScreen collects the model's state in a lifecycle-aware way and maps the
 * model's one-time list events to app NavigationAction calls. Tapping a game tile sends
 * RequestOpenGame back to the model. Navigation returns through those events, not from the tile.
 * The content picks its column count and spacing from isTablet and renders uiState.gamesList.
 */
package co.belrovel.android.features.games.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.component.GameComponent
import co.belrovel.android.ui.utils.ObserveAsEvents
import app.navigation2.GameRequestAction
import app.navigation2.ListNavigationAction
import app.navigation2.NavigationAction

@Composable
internal fun GamesListScreen(
    model: GamesListViewModel = hiltViewModel(),
    onNavigate: (NavigationAction) -> Unit
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Each ListNavigationAction becomes the matching NavigationAction, and OpenOffer carries no
    // game.
    ObserveAsEvents(model.oneTimeEvents) { event ->
        when (event) {
            is ListNavigationAction.OpenGame -> onNavigate(NavigationAction.OpenGame(event.game))
            is ListNavigationAction.OpenOffer -> onNavigate(NavigationAction.OpenOffer)
        }
    }
    // Passing model::onEvent keeps the content composable free of the view model, which lets the
    // preview render it without one.
    GamesListScreenContent(modifier = Modifier.fillMaxSize(), onEvent = model::onEvent, uiState)
}

@Composable
private fun GamesListScreenContent(
    modifier: Modifier = Modifier,
    onEvent: (GameRequestAction) -> Unit,
    uiState: GamesListState
) {
    // The Scaffold's inner padding is ignored, so the Surface fills the whole scaffold area.
    Scaffold(modifier = modifier) { _ ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.extendedColors.backgroundPrimary
        ) {
            // Two columns on tablets, one on phones
            val columns: Int
            when {
                isTablet() -> {
                    columns = 2
                }

                else -> {
                    columns = 1
                }
            }
            // isTablet is checked again here, so a tablet always gets both two columns and the
            // tablet spacing.
            val itemSpacing = when (isTablet()) {
                true -> AppTheme.spacings.tabletGridSpacing
                else -> AppTheme.spacings.phoneGridSpacing
            }
            // The same spacing serves as outer padding and as the gap between cells, so two tablet
            // columns sit between three equal horizontal gaps.
            val contentPadding = PaddingValues(itemSpacing)
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                verticalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                // An empty gamesList renders an empty grid.
                items(uiState.gamesList) { game ->
                    GameComponent(
                        game = game,
                        onClick = { onEvent(GameRequestAction.RequestOpenGame(game)) }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun GamesListScreenPreview() {
    AppTheme {
        // A default GamesListState and a no-op handler let the preview render without a view model
        // or navigation.
        GamesListScreenContent(onEvent = {}, uiState = GamesListState())
    }
}
