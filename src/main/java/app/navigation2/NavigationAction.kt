/*
 * A closed set of navigation targets; only opening a game carries data.
 */
package app.navigation2

import co.belrovel.android.model.Game

sealed interface NavigationAction {
    data object OpenSettings : NavigationAction

    data object OpenOffer : NavigationAction

    data object OpenSearch : NavigationAction

    data class OpenGame(val game: Game) : NavigationAction
}
