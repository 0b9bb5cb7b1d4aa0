/*
 * Maps a page index to a key: the page's video id when known, otherwise the index itself.
 */
package co.belrovel.android.shortvideoplayer.ui

import ui.playback.PlayerUiState

internal class PageToVideoIdMapper(
    private val playerStates: Map<Int, PlayerUiState>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Example: with no entry for page 3, or a null id, the result is 3.
        return playerStates[index]?.video?.id ?: index
    }
}
