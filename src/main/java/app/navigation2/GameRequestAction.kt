/*
 * Defines one request action, which carries the game model to open.
 */
package app.navigation2

import app.uimodels.GameUiModel

sealed interface GameRequestAction {

    data class RequestOpenGame(val gameUiModel: GameUiModel) : GameRequestAction
}
