/*
 * List navigation actions: open a given game, or open the offer.
 */
package app.navigation2

import co.belrovel.android.model.Game

sealed interface ListNavigationAction {
    data class OpenGame(val game: Game) : ListNavigationAction

    data object OpenOffer : ListNavigationAction
}
