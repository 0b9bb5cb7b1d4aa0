/*
 * Player.Listener that turns three kinds of player callback into PlayerEvent values tagged with
 * pageIndex and sends them to onEvent: playback errors, changes in playing state, and automatic
 * transitions. It keeps no state beyond the callback and the page index.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.player.events.PlayerEvent
import logging.Logger

internal class PlayerEventListener(
    private val onEvent: (PlayerEvent) -> Unit,
    private val pageIndex: Int
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        // errorCode is the integer code carried by the Media3 PlaybackException.
        onEvent(
            PlayerEvent.PagePlayerEvent.PlayerError(
                pageIndex = pageIndex,
                playerErrorCode = error.errorCode
            )
        )
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // onEvents can batch several events together; only a change in playing state is forwarded,
        // using the player's isPlaying value at that moment.
        if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
            Logger.log("Player (${player.hashCode()}): ${if (player.isPlaying) "is playing" else "has stopped playing"}")
            onEvent(
                PlayerEvent.PagePlayerEvent.PlayingStateChange(
                    pageIndex = pageIndex,
                    isPlaying = player.isPlaying
                )
            )
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only automatic transitions count as reaching the end; seeks, removals and other reasons
        // send nothing.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            Logger.log("Player (for page $pageIndex): Video has looped")
            onEvent(PlayerEvent.PagePlayerEvent.VideoEndReached(pageIndex))
        }
    }
}
