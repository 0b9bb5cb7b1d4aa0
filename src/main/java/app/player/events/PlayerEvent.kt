/*
 * Module-internal player events: an app-backgrounding signal, a page change, and a sealed family
 * where each event is bound to one page index.
 */
package app.player.events

internal sealed class PlayerEvent {
    data object AppSentToBackground : PlayerEvent()
    data class PageChange(
        val newPageIndex: Int,
    ) : PlayerEvent()
    /**
     * The parent keeps the index private, so it cannot be read through the PagePlayerEvent type;
     * subclasses that need it exposed re-declare it as public.
     */
    sealed class PagePlayerEvent(private val pageIndex: Int) : PlayerEvent() {
        data class OnStartPlayer(val pageIndex: Int) : PagePlayerEvent(pageIndex)
        data class OnPausePlayer(val pageIndex: Int) : PagePlayerEvent(pageIndex)
        data class OnResumePlayer(val pageIndex: Int) : PagePlayerEvent(pageIndex)
        /**
         * Here the index stays private, so callers cannot read which page ended, though data-class
         * equality still compares it.
         */
        data class VideoEndReached(private val pageIndex: Int) : PagePlayerEvent(pageIndex)
        data class PlayerError(val pageIndex: Int, val playerErrorCode: Int?) : PagePlayerEvent(pageIndex)
        data class ShowPlayerControls(val pageIndex: Int, val hideAfterDelay: Boolean) : PagePlayerEvent(pageIndex)
        data class PlayingStateChange(val pageIndex: Int, val isPlaying: Boolean) : PagePlayerEvent(pageIndex)
        data class VideoClosed(private val pageIndex: Int) : PagePlayerEvent(pageIndex)
        data class VideoProgressChange(val pageIndex: Int, val progressMS: Long) : PagePlayerEvent(pageIndex)
        data class ToggleMute(val pageIndex: Int, val currentVolumeLevel: Float) : PagePlayerEvent(pageIndex)
        data class OnRetry(val pageIndex: Int) : PagePlayerEvent(pageIndex)
    }
}
