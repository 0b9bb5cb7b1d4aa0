/*
 * Games shown in the list, empty until loading finishes.
 */
package co.belrovel.android.features.games.list

import app.uimodels.GameUiModel

data class GamesListState(val gamesList: List<GameUiModel> = emptyList())
