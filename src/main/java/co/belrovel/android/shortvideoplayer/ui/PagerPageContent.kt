/*
 * Builds the content lambda for each pager page: it looks up that page's PlayerUiState, attaches a
 * listener effect and a start effect, then draws ShortVideoPlayer. Pages with no state entry draw
 * nothing at all. Each effect acts only for the page that is current, so scrolling moves the
 * player listener and the start or error event to the new current page. State comes in through
 * playerStates, and both user and player actions go out through the single onEvent callback.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import co.belrovel.android.shortvideoplayer.ui.state.PlayerState
import app.player.events.PlayerEvent
import ui.playback.PlayerUiState

internal fun PagerPageContent(
    playerStates: Map<Int, PlayerUiState>,
    pagerState: PagerState,
    onEvent: (PlayerEvent) -> Unit
): @Composable PagerScope.(Int) -> Unit = { index ->
    val playerUiState = playerStates[index]
    if (playerUiState != null) {
        // Keyed on pagerState.currentPage, so a change disposes and re-runs both effects for every page.
        DisposableEffect(
            pagerState.currentPage,
            PlayerListenerEffect(index, pagerState, playerUiState.player, onEvent)
        )
        // Runs as a coroutine after composition; for the current page it reports an existing
        // player error or asks for playback to start.
        LaunchedEffect(
            pagerState.currentPage,
            PlayerStateEffect(pagerState, index, playerUiState.player, onEvent)
        )
        // isCurrentPlayer is true for just one page, isError is derived from playerState, and a
        // missing publication gives an empty logo URL.
        ShortVideoPlayer(
            index = index,
            player = playerUiState.player,
            isCurrentPlayer = pagerState.currentPage == index,
            publicationLogoUrl = playerUiState.video.publication?.mainLogoUrl.orEmpty(),
            videoTitle = playerUiState.video.title,
            videoProgress = playerUiState.currentVideoProgressPercentage,
            isMuted = playerUiState.isMuted,
            onEvent = onEvent,
            isError = playerUiState.playerState == PlayerState.ERROR,
            showPlayerControls = playerUiState.showPlayerControls,
            playerState = playerUiState.playerState,
            playIconState = playerUiState.playIconState,
            muteIconState = playerUiState.muteIconState
        )
    }
}
