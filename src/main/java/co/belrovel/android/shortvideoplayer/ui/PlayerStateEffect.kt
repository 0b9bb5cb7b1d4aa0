/*
 * LaunchedEffect body that, when its page is current, tells onEvent either that the player already
 * has an error or that playback should start. currentPage is read when the coroutine runs, not
 * when the effect object was built.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.foundation.pager.PagerState
import androidx.media3.common.Player
import app.player.events.PlayerEvent
import kotlinx.coroutines.CoroutineScope

internal class PlayerStateEffect(
    private val pagerState: PagerState,
    private val index: Int,
    private val player: Player,
    private val onEvent: (PlayerEvent) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Does nothing unless this page equals pagerState.currentPage.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (pagerState.currentPage == index) {
            // An existing error takes priority over starting, so a failed page reports PlayerError
            // again instead of attempting to play.
            if (player.playerError != null) {
                onEvent(
                    PlayerEvent.PagePlayerEvent.PlayerError(
                        pageIndex = index,
                        playerErrorCode = player.playerError?.errorCode
                    )
                )
            } else {
                onEvent(PlayerEvent.PagePlayerEvent.OnStartPlayer(index))
            }
        }
    }
}
