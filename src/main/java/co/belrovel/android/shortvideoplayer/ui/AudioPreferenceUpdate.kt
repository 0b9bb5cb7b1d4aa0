/*
 * Applies a mute preference to the player UI states by handing a copy-with-isMuted action to the
 * view model's updateAllPlayerUiStates.
 */
package co.belrovel.android.shortvideoplayer.ui

import kotlinx.coroutines.flow.update
import logging.Logger

private suspend fun applyAudioPreference(
    viewModel: ShortVideoPlayerViewModel,
    isMuted: Boolean
) {
    Logger.log("Audio pref updated")

    // When audio preference changes, update state.
    viewModel.uiStateFlow.update { uiState ->
        val playerUiStates = viewModel.updateAllPlayerUiStates(
            playerUiStates = uiState.playerUiStates,
            updateAction = { playerUiState ->
                playerUiState.copy(isMuted = isMuted)
            }
        )

        uiState.copy(
            playerUiStates = playerUiStates
        )
    }
}
