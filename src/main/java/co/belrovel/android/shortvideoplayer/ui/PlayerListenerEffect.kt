/*
 * DisposableEffect body that makes a fresh PlayerEventListener for a page and registers it on the
 * player only while that page is current. It returns a PlayerListenerDisposable that removes the
 * listener later. Because PagerPageContent keys the effect on currentPage, each page change
 * disposes the old registration before a new one is made.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.common.Player
import app.player.events.PlayerEvent
import logging.Logger

internal class PlayerListenerEffect(
    private val index: Int,
    private val pagerState: PagerState,
    private val player: Player,
    private val onEvent: (PlayerEvent) -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new listener is created on every run; the disposable must receive this same instance
        // so that removal matches what was added.
        val listener = PlayerEventListener(onEvent, index)
        // Only the page equal to pagerState.currentPage is listened to. Other pages still get a
        // disposable.
        if (index == pagerState.currentPage) {
            Logger.log("Adding player listener for player at page $index")
            player.addListener(listener)
        }

        return PlayerListenerDisposable(index, player, listener)
    }
}
