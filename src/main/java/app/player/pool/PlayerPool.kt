/*
 * Contract for pooling ExoPlayer instances by page index, exposing the page-to-player map as a
 * StateFlow.
 */
package app.player.pool

import androidx.media3.exoplayer.ExoPlayer

import kotlinx.coroutines.flow.StateFlow

interface PlayerPool {
    val players: List<ExoPlayer>
    val playerMapFlow: StateFlow<Map<Int, ExoPlayer>>
    fun preparePlayer(pageIndex: Int)
    fun releasePlayer(pageIndex: Int)
    fun pausePlayer(pageIndex: Int)
    fun releaseAllPlayers()
    fun acquirePlayer(pageIndex: Int)
    fun playPage(pageIndex: Int)
}
