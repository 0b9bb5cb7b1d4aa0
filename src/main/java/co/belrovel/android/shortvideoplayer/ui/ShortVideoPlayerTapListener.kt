/*
 * Tap handler for a video page that picks one PlayerEvent from the player's error state, whether
 * controls are shown, and whether it is playing.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.ui.geometry.Offset
import androidx.media3.common.Player
import app.player.events.PlayerEvent

internal class ShortVideoPlayerTapListener(
    private val player: Player,
    private val showPlayerControls: Boolean,
    private val onEvent: (PlayerEvent) -> Unit,
    private val pageIndex: Int
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // A player in error ignores taps entirely.
        if (player.playerError != null) {
            return
        }
        // While controls are hidden, a tap only reveals them and asks for auto-hide; while they
        // are shown, a tap toggles between pause and resume based on isPlaying.
        if (showPlayerControls) {
            if (player.isPlaying) {
                onEvent(PlayerEvent.PagePlayerEvent.OnPausePlayer(pageIndex))
            } else {
                onEvent(PlayerEvent.PagePlayerEvent.OnResumePlayer(pageIndex))
            }
        } else {
            onEvent(PlayerEvent.PagePlayerEvent.ShowPlayerControls(pageIndex = pageIndex, hideAfterDelay = true))
        }
    }
}
