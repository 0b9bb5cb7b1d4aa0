/*
 * Groups per-page player states in an Int-keyed map, with the current index and the video count.
 */
package ui.playback

data class PlayersUiState(
    val playerUiStates: Map<Int, PlayerUiState> = emptyMap(),
    val currentPlayerIndex: Int = 0,
    val totalVideoCount: Int = 0,
)
