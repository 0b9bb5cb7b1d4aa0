/*
 * Holds the game being shown and whether it is still loading.
 */
package co.belrovel.android.features.games.container

import app.uimodels.GameUiModel

data class GameState(
    val gameUiModel: GameUiModel? = null,
    val isLoading: Boolean = true,
)
