/*
 * Turns each page index collected from a flow into a PlayerEvent.PageChange sent to onEvent.
 */
package co.belrovel.android.shortvideoplayer.ui

import app.player.events.PlayerEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PageIndexCollector(
    private val onEvent: (PlayerEvent) -> Unit
) : FlowCollector<Int> {
    /**
     * Repeats are not filtered here; each emitted index produces one event.
     */
    override suspend fun emit(value: Int) {
        onEvent(PlayerEvent.PageChange(newPageIndex = value))
    }
}
