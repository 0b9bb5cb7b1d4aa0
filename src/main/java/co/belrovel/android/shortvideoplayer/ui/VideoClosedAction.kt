/*
 * Close action that reports VideoClosed for the current page and then requests back navigation, in
 * that order.
 */
package co.belrovel.android.shortvideoplayer.ui

import app.player.events.NavigationEvent
import app.player.events.PlayerEvent

internal class VideoClosedAction(
    private val onEvent: (PlayerEvent) -> Unit,
    private val currentPlayerIndex: Int,
    private val onNavEvent: (NavigationEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.PagePlayerEvent.VideoClosed(currentPlayerIndex))
        onNavEvent(NavigationEvent.Back)
    }
}
