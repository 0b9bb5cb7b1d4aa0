/*
 * Rebuilds the per-page player UI states whenever the pool of players keyed by page index changes,
 * keeping existing state for pages whose player object is unchanged.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger
import ui.playback.PlayerUiState

private class PlayerPoolCollector(
    private val viewModel: ShortVideoPlayerViewModel
) : FlowCollector<Map<Int, ExoPlayer>> {

    override suspend fun emit(value: Map<Int, ExoPlayer>) {
        Logger.log("Player pool updated: ${value.keys}")

        viewModel.uiStateFlow.update { uiState ->
            val playerUiStates = mutableMapOf<Int, PlayerUiState>()

            value.forEach { (pageIndex: Int, player: ExoPlayer) ->
                // Reuse state if it exists and is current.
                val state = uiState.playerUiStates[pageIndex]
                // A page that was handed a different player gets fresh state rather than keeping
                // its old state.
                if (state != null && state.player == player) {
                    playerUiStates[pageIndex] = state
                }
                // Else build new player UI state and add it to the map
                else {
                    val video = viewModel.videos[pageIndex]
                    // Mute state is read from the player itself: a volume of exactly 0 counts as
                    // muted, while 0.01 does not.
                    val isMuted = player.volume == 0f
                    playerUiStates[pageIndex] = PlayerUiState(
                        pageIndex = pageIndex,
                        video = video,
                        player = player,
                        isMuted = isMuted
                    )
                }
            }

            uiState.copy(
                playerUiStates = playerUiStates
            )
        }
    }

}
