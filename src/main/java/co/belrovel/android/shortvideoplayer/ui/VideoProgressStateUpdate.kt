/*
 * A state transform that stores playback progress as a percentage and as whole seconds; integer
 * division truncates, so 2999 ms gives 2 seconds.
 */
package co.belrovel.android.shortvideoplayer.ui

import ui.playback.PlayerUiState

private class VideoProgressStateUpdate(
    private val currentProgressPercentage: Float,
    private val progressMS: Long
): (PlayerUiState) -> PlayerUiState {

    override fun invoke(it: PlayerUiState): PlayerUiState {
        return it.copy(
            currentVideoProgressPercentage = currentProgressPercentage,
            currentVideoProgressSeconds = (progressMS / 1000).toInt()
        )
    }
}
