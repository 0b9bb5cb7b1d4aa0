/*
 * Disposal handle that detaches a PlayerEventListener from its player when the Compose effect that
 * created it leaves or restarts.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import logging.Logger

internal class PlayerListenerDisposable(
    private val pageIndex: Int,
    private val player: Player,
    private val listener: PlayerEventListener
) : DisposableEffectResult {
    override fun dispose() {
        Logger.log("Removing player listener for player at page $pageIndex")
        // Also runs for non-current pages, whose listener was never added.
        player.removeListener(listener)
    }
}
