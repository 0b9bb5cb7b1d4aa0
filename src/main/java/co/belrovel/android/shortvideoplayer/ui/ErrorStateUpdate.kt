/*
 * A reusable state transform that maps the error flag to a player state: true gives ERROR, false
 * resets to IDLE, and other fields stay untouched.
 */
package co.belrovel.android.shortvideoplayer.ui

import co.belrovel.android.shortvideoplayer.ui.state.PlayerState
import ui.playback.PlayerUiState

private class ErrorStateUpdate(
    private val isError: Boolean
): (PlayerUiState) -> PlayerUiState {

    override fun invoke(it: PlayerUiState): PlayerUiState {
        return it.copy(playerState = if (isError) PlayerState.ERROR else PlayerState.IDLE)
    }
}
